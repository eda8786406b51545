/*
 * Turns an up-next section fetch into the activity's up-next state. A success with at least one
 * card marks the activity eligible and stores the first card; anything else clears both fields.
 * After any success the player's overlay is asked to refresh its next-episode label, while a
 * failure clears the state without touching the overlay.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Section;

import player.controls.PlaybackOverlayFragment;

/**
 * Callback for "up next" card load — stores the first card when data is available.
 */
public class CardLoadCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final PlayerActivity activity;

    public CardLoadCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Section.SectionData sectionData = (Section.SectionData) data;
        // Only index 0 is used, so a list of three cards stores the first and ignores the rest.
        if (sectionData != null && sectionData.getCards() != null && sectionData.getCards().size() > 0) {
            activity.upNextEligible = true;
            activity.currentCard = (Card) sectionData.getCards().get(0);
        } else {
            activity.upNextEligible = false;
            activity.currentCard = null;
        }
        PlaybackOverlayFragment overlay = ((ExoPlayerFragment) activity.playerFragment).playbackOverlay;
        if (overlay != null) {
            overlay.updateNextEpisodeLabel();
        }
    }

    @Override
    public void onFailure(Error error) {
        activity.upNextEligible = false;
        activity.currentCard = null;
    }
}
