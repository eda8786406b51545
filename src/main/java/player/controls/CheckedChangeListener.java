package player.controls;

import android.widget.CompoundButton;

import app.analytics3.AppPreferences;

/**
 * The closed-caption toggle of the player controls: the choice is kept in pref_key_closed_caption
 * (PlayerControlsView restores it) and the player's text tracks are switched on or off.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final PlaybackOverlayFragment overlay;

    public CheckedChangeListener(PlaybackOverlayFragment overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPreferences.getInstance(button.getContext()).putBoolean("pref_key_closed_caption", isChecked);
        if (overlay.playerFragment instanceof com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment) {
            com.google.android.exoplayer2.ExoPlayer player = ((com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment) overlay.playerFragment).mPlayer;
            if (player != null) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setTrackTypeDisabled(com.google.android.exoplayer2.C.TRACK_TYPE_TEXT, !isChecked)
                        .build());
            }
        }
    }
}
