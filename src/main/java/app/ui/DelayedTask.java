package app.ui;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

/**
 * Runnable for a BrowseRowsCallback. Action 0 builds a new ArrayObjectAdapter from rowPresenter and hands it to
 * the grid fragment. Any other value shows the grid, and requests focus only while the fragment is
 * visible to the user.
 */
public class DelayedTask implements Runnable {

    public final int action;
    public final BrowseRowsCallback callback;

    public DelayedTask(BrowseRowsCallback callback, int action) {

        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {

        switch (action) {
            case 0:
                UserProfilesFragment userProfilesFragment = callback.fragment;
                userProfilesFragment.gridAdapter = new ArrayObjectAdapter(userProfilesFragment.rowPresenter);
                androidx.leanback.app.VerticalGridSupportFragment gridFragment = callback.fragment.gridFragment;
                gridFragment.setAdapter(callback.fragment.gridAdapter);
                break;
            default:
                callback.fragment.gridView.setVisibility(View.VISIBLE);
                if (callback.fragment.getUserVisibleHint()) {
                    callback.fragment.gridView.requestFocus();
                }
                break;
        }
    }


}
