package player.controls;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

/**
 * Clicks on the playback overlay's rows: a click on the progress row pauses a playing stream and
 * resumes a paused one.
 */
public class PasscodeFragment implements OnItemViewClickedListener {
    public final PlaybackOverlayFragment overlay;

    public PasscodeFragment(PlaybackOverlayFragment overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (row instanceof ProgressRow && overlay.playerFragment instanceof ExoPlayerFragment) {
            ExoPlayerFragment player = (ExoPlayerFragment) overlay.playerFragment;
            player.togglePlayer(!player.isContentPlaying());
        }
    }
}
