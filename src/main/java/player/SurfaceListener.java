package player;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Listens to a video surface view for one player; when the view's surface goes away it hands the
 * player a null output (player.setVideoOutput(null)), which clears the player's video surface.
 */
public class SurfaceListener {

    /** The player side: routes any kind of video output to the ExoPlayer. */
    public static final class Output {
        public final ExoPlayer exoPlayer;

        public Output(ExoPlayer exoPlayer) {
            this.exoPlayer = exoPlayer;
        }

        public void setVideoOutput(Object output) {
            if (output == null) {
                exoPlayer.clearVideoSurface();
            } else if (output instanceof Surface) {
                exoPlayer.setVideoSurface((Surface) output);
            } else if (output instanceof SurfaceView) {
                exoPlayer.setVideoSurfaceView((SurfaceView) output);
            } else if (output instanceof TextureView) {
                exoPlayer.setVideoTextureView((TextureView) output);
            } else if (output instanceof SurfaceHolder) {
                exoPlayer.setVideoSurfaceHolder((SurfaceHolder) output);
            } else {
                throw new IllegalArgumentException("Unsupported video output " + output);
            }
        }
    }

    public final Output player;

    public SurfaceListener(ExoPlayer exoPlayer) {
        this.player = new Output(exoPlayer);
    }
}
