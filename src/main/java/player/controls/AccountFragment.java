package player.controls;

import android.view.View;

import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.analytics3.AppConstants;

/**
 * Listener of the playback overlay in three roles: its row selection (the progress row redraws its
 * position when selected), the focus of its controls (a control gaining focus keeps the controls
 * shown, with the overlay's auto-hide time) and the fade of the controls (once faded in, the play
 * button takes the focus; AppConstants.controlsShown tells whether they are shown).
 */
public class AccountFragment extends PlaybackSupportFragment.OnFadeCompleteListener
        implements OnItemViewSelectedListener, View.OnFocusChangeListener {
    public final PlaybackOverlayFragment overlay;
    public final Object extra;

    public AccountFragment(PlaybackOverlayFragment overlay) {
        this(overlay, null);
    }

    public AccountFragment(PlaybackOverlayFragment overlay, Object extra) {
        this.overlay = overlay;
        this.extra = extra;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (row instanceof ProgressRow) {
            ((ProgressRow) row).refreshProgress();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && overlay.isAdded()) {
            overlay.tickle();
            AppConstants.controlsShown = true;
        }
    }

    @Override
    public void onFadeInComplete() {
        AppConstants.controlsShown = true;
        overlay.focusPlayButton();
    }

    @Override
    public void onFadeOutComplete() {
        AppConstants.controlsShown = false;
    }
}
