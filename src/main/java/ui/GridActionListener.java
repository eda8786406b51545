package ui;

import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import com.evberen.ott.ui.activity.MainActivity;

import app.focus.FocusHandler;

/**
 * Actions of a {@link GridFragment}. kind 0: focus search of the grid frame; moving left from the
 * first column goes to the side menu (the slider frame). kind 1 and 2: the retry of the "content
 * not found" error loads the grid again.
 */
public final class GridActionListener implements FocusHandler, BrowseFrameLayout.OnFocusSearchListener {

    public final GridFragment fragment;
    public final int kind;

    public GridActionListener(GridFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public View onFocusSearch(View focused, int direction) {
        if (direction == View.FOCUS_LEFT && fragment.isFirstColumn() && fragment.activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) fragment.activity;
            if (mainActivity.sliderFrame != null && mainActivity.sliderFrame.getVisibility() == View.VISIBLE) {
                return mainActivity.sliderFrame;
            }
        }
        return null;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 1:
            case 2:
            default:
                fragment.hideError();
                fragment.reloadData();
                break;
        }
    }
}
