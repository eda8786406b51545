/*
 * Applies an up-next section result to the activity. When the section holds at least one card, the
 * first becomes the current card and up-next is enabled; otherwise both are cleared. After a
 * success the overlay's next-episode label is refreshed, but only when the player fragment is an
 * ExoPlayerFragment with an overlay attached. Failures just clear the state.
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
 * Callback for card load — updates the up next UI when the player fragment is an ExoPlayerFragment.
 */
public class FragmentCardLoadCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final PlayerActivity activity;

    public FragmentCardLoadCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Section.SectionData sectionData = (Section.SectionData) data;
        if (sectionData != null && sectionData.getCards() != null && sectionData.getCards().size() > 0) {
            activity.upNextEligible = true;
            activity.currentCard = (Card) sectionData.getCards().get(0);
        } else {
            activity.upNextEligible = false;
            activity.currentCard = null;
        }
        // Any other fragment type skips the label refresh but still keeps the updated card and
        // eligibility flag.
        if (activity.playerFragment instanceof ExoPlayerFragment) {
            ExoPlayerFragment pf = (ExoPlayerFragment) activity.playerFragment;
            PlaybackOverlayFragment overlay = pf.playbackOverlay;
            if (overlay != null) {
                overlay.updateNextEpisodeLabel();
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        activity.upNextEligible = false;
        activity.currentCard = null;
    }
}
