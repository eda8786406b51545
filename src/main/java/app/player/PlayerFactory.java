package app.player;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Builds the ExoPlayer of a preview (banner) card: a default track selector, not playing until asked.
 */
public class PlayerFactory {

    public final Context context;

    public PlayerFactory(Context context) {
        this.context = context;
    }

    public ExoPlayer build() {
        ExoPlayer player = new ExoPlayer.Builder(context)
                .setTrackSelector(new DefaultTrackSelector(context))
                .build();
        player.setPlayWhenReady(false);
        return player;
    }
}
