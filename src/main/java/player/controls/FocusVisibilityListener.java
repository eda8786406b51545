/*
 * Shows the caption label of the player control button that has focus and hides the other labels,
 * driven by focus callbacks from the buttons PlayerControlsView registers it on. It keeps no state
 * of its own and reads every label through the owner view holder. On focus gain it picks a branch
 * by comparing the focused button's tag with a label's current text or the play/pause string. On
 * focus loss it resets all ten labels to a hidden baseline. Labels set to INVISIBLE keep their
 * layout space, while GONE ones are taken out of the layout.
 */
package player.controls;

import android.view.View;

/**
 * PlayerControlsView creates one instance and shares it across all of its focus-tracked buttons,
 * so buttons are told apart by their tags, not by identity.
 */
public class FocusVisibilityListener implements View.OnFocusChangeListener {
    /**
     * The view holder whose label views are toggled; none of its label fields is null-checked
     * here, so all must be bound before any focus event arrives.
     */
    public final PlayerControlsView owner;

    public FocusVisibilityListener(PlayerControlsView controls) {
        owner = controls;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Branches are tried in order and the first match wins; a focused view whose tag matches
        // no branch leaves every label as it was.
        if (hasFocus) {
            // The rec button is tagged with the rec label's own text object, so this matches when
            // that button gains focus; every view this listener is attached to needs a non-null
            // tag or getTag().equals throws.
            if (view.getTag().equals(owner.recText.getText())) {
                owner.recText.setVisibility(View.VISIBLE);
                owner.ccText.setVisibility(View.GONE);
                owner.infoText.setVisibility(View.GONE);
                // Labels in the main row go INVISIBLE rather than GONE, which keeps their space in
                // the layout while the focused label shows.
                owner.videoQualityText.setVisibility(View.INVISIBLE);
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.audioSettingText.setVisibility(View.GONE);
                owner.backText.setVisibility(View.INVISIBLE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.INVISIBLE);
            } else if (view.getTag().equals(owner.ccText.getText())) {
                owner.recText.setVisibility(View.GONE);
                owner.ccText.setVisibility(View.VISIBLE);
                owner.infoText.setVisibility(View.GONE);
                owner.videoQualityText.setVisibility(View.INVISIBLE);
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.audioSettingText.setVisibility(View.GONE);
                owner.backText.setVisibility(View.INVISIBLE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.INVISIBLE);
            } else if (view.getTag().equals(owner.subtitlesText.getText())) {
                owner.subtitlesText.setVisibility(View.VISIBLE);
                owner.backText.setVisibility(View.INVISIBLE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.videoQualityText.setVisibility(View.INVISIBLE);
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.GONE);
            } else if (view.getTag().equals(owner.backText.getText())) {
                owner.backText.setVisibility(View.VISIBLE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.videoQualityText.setVisibility(View.INVISIBLE);
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.GONE);
            } else if (view.getTag().equals(owner.nextEpisodeText.getText())) {
                owner.backText.setVisibility(View.INVISIBLE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.videoQualityText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.GONE);
                owner.nextEpisodeText.setVisibility(View.VISIBLE);
            } else if (view.getTag().equals(owner.infoText.getText())) {
                owner.recText.setVisibility(View.GONE);
                owner.ccText.setVisibility(View.GONE);
                owner.infoText.setVisibility(View.VISIBLE);
                owner.videoQualityText.setVisibility(View.INVISIBLE);
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.audioSettingText.setVisibility(View.GONE);
                owner.backText.setVisibility(View.GONE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.GONE);
            } else if (view.getTag().equals(owner.videoQualityText.getText())) {
                owner.recText.setVisibility(View.GONE);
                owner.ccText.setVisibility(View.GONE);
                owner.startOverText.setVisibility(View.GONE);
                owner.infoText.setVisibility(View.GONE);
                owner.videoQualityText.setVisibility(View.VISIBLE);
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.backText.setVisibility(View.INVISIBLE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.audioSettingText.setVisibility(View.GONE);
            } else if (view.getTag().equals(owner.audioSettingText.getText())) {
                owner.recText.setVisibility(View.GONE);
                owner.ccText.setVisibility(View.GONE);
                owner.infoText.setVisibility(View.GONE);
                owner.videoQualityText.setVisibility(View.INVISIBLE);
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.audioSettingText.setVisibility(View.VISIBLE);
                owner.backText.setVisibility(View.GONE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.GONE);
            } else if (view.getTag().equals(owner.startOverText.getText())) {
                owner.playPauseText.setVisibility(View.INVISIBLE);
                owner.backText.setVisibility(View.INVISIBLE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.VISIBLE);
                owner.videoQualityText.setVisibility(View.INVISIBLE);
            } else if (view.getTag().equals(owner.playPauseLabel)) {
                owner.playPauseText.setVisibility(View.VISIBLE);
                owner.backText.setVisibility(View.INVISIBLE);
                owner.nextEpisodeText.setVisibility(View.GONE);
                owner.subtitlesText.setVisibility(View.INVISIBLE);
                owner.videoQualityText.setVisibility(View.INVISIBLE);
                owner.startOverText.setVisibility(View.GONE);
            }
        } else {
            // Any focus loss restores the same hidden baseline no matter which button lost focus,
            // and the next focus gain starts from it.
            owner.recText.setVisibility(View.GONE);
            owner.ccText.setVisibility(View.GONE);
            owner.infoText.setVisibility(View.GONE);
            owner.videoQualityText.setVisibility(View.INVISIBLE);
            owner.playPauseText.setVisibility(View.INVISIBLE);
            owner.audioSettingText.setVisibility(View.GONE);
            owner.backText.setVisibility(View.INVISIBLE);
            owner.nextEpisodeText.setVisibility(View.GONE);
            owner.subtitlesText.setVisibility(View.INVISIBLE);
            owner.startOverText.setVisibility(View.INVISIBLE);
        }
    }
}
