/*
 * Runs one deferred focus or reload step on a SectionFragment, chosen by the action code given at
 * construction. Code 0 selects and focuses the first row. Code 1 restores focus and the last
 * selected row and item. Code 2 shows the partner tooltip and code 3 clears the banner-click flag.
 * Any other code reloads the sections unless a stored preference shows a reload was already
 * triggered. Fields of the fragment are read and written directly, so action 0 needs rowsFragment
 * to be non-null.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vimtv.R;


import com.evberen.ott.ui.activity.MainActivity;
import app.analytics3.AppConstants;
import app.analytics3.AppPreferences;
import app.analytics3.LogcatLogger;

public class DelayedRowAction implements Runnable {

    /**
     * Codes 0 to 3 have their own branches; every other value falls to the default reload branch.
     */
    public final int action;
    public final SectionFragment fragment;

    public DelayedRowAction(SectionFragment fragment, int actionCode) {
        this.action = actionCode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // Row 0 is selected with smooth scrolling. Focus, alignment reset and
                // bannerRowShown all happen only when the grid view exists.
                fragment.rowsFragment.setSelectedPosition(0, true);
                if (fragment.rowsFragment.getVerticalGridView() != null) {
                    fragment.rowsFragment.getVerticalGridView().requestFocus();
                    fragment.resetRowAlignment();
                    fragment.bannerRowShown = true;
                }
                break;
            case 1:
                // Action 1 does nothing unless every condition holds: the fragment is visible to
                // the user, the rows grid exists and the rows container is visible.
                if (fragment.isVisibleToUser && fragment.rowsFragment != null && fragment.rowsFragment.getVerticalGridView() != null && fragment.rowsContainer != null && fragment.rowsContainer.getVisibility() == View.VISIBLE) {
                    // The host must be MainActivity with its slider not animating; otherwise this
                    // branch is skipped entirely.
                    if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity && !((MainActivity) fragment.getActivity()).isSliderAnimating()) {

                        fragment.rowsFragment.getVerticalGridView().requestFocus();

                        // The content view, when visible, requests focus after the rows grid, so
                        // it ends up holding focus.
                        if (fragment.contentFragment != null && fragment.contentFragment.getView() != null && fragment.contentFragment.getView().getVisibility() == View.VISIBLE) {
                            fragment.contentFragment.getView().requestFocus();
                        }

                        if (fragment.getActivity() instanceof MainActivity) {
                            ((MainActivity) fragment.getActivity()).sliderFocused = false;
                        }

                        LogcatLogger.log(fragment.logTag, "lastSelectedRowIndex= " + fragment.lastSelectedRowIndex + " lastSelectedRowItemIndex= " + fragment.lastSelectedRowItemIndex);
                        LogcatLogger.log(fragment.logTag, "mRowsAdapter.size()= " + fragment.rowsAdapter.size());
                        LogcatLogger.log(fragment.logTag, "listRows.size()= " + fragment.rowItems.size());
                        // Only an index in [0, size) is restored. For example,
                        // lastSelectedRowIndex 2 with 5 rows selects row 2 and then item
                        // lastSelectedRowItemIndex inside it. The value -1 means there is nothing
                        // to restore.
                        if (fragment.lastSelectedRowIndex > -1 && fragment.lastSelectedRowIndex < fragment.rowsAdapter.size()) {
                            // This Leanback task selects the item inside the row once its view
                            // holder is bound. With smooth scrolling off, it jumps straight to the
                            // item.
                            androidx.leanback.widget.ListRowPresenter.SelectItemViewHolderTask vh = new androidx.leanback.widget.ListRowPresenter.SelectItemViewHolderTask(fragment.lastSelectedRowItemIndex);
                            vh.setSmoothScroll(false);
                            androidx.leanback.app.RowsSupportFragment rowsFragment = fragment.rowsFragment;
                            int rowIndex = fragment.lastSelectedRowIndex;
                            androidx.leanback.widget.VerticalGridView rowsGrid = rowsFragment.getVerticalGridView();
                            if (rowsGrid != null) {
                                rowsFragment.setSelectedPosition(rowIndex, true, vh);
                            }
                            LogcatLogger.log(fragment.logTag, "selected lastSelectedRowItemIndex = " + fragment.lastSelectedRowItemIndex);
                            // Reset to -1 so later runs of action 1 do not restore the same
                            // position again.
                            fragment.lastSelectedRowIndex = -1;
                        }
                        // This one-shot flag hides the slider only if the rows grid actually has
                        // focus. The flag is cleared whether or not the slider was hidden.
                        if (AppConstants.hideSliderOnRowFocus) {
                            if (fragment.getActivity() instanceof MainActivity) {
                                if (((MainActivity) fragment.getActivity()).sliderFragment != null) {
                                    if (fragment.rowsFragment != null && fragment.rowsFragment.getVerticalGridView() != null && fragment.rowsFragment.getVerticalGridView().hasFocus()) {
                                        ((MainActivity) fragment.getActivity()).hideSliderMenu();
                                    }
                                }
                            }
                            AppConstants.hideSliderOnRowFocus = false;
                        }
                    }
                }
                break;
            case 2:
                fragment.showPartnerTooltip();
                break;
            case 3:
                fragment.isBannerClickHandled = false;
                break;
            default:
                if (fragment.getActivity() != null) {
                    Fragment mainFragment = fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    AppPreferences preferences = AppPreferences.getInstance(fragment.getActivity());
                    // The two preference flags decide whether this run consumes a pending reload
                    // instead of fetching.
                    boolean isReloadPage = preferences.getBoolean("pref_key_reload_data");
                    boolean isReloadPageCalled = preferences.getBoolean("pref_key_reload_data_called");
                    // A reload was already triggered for this page: consume the flag instead of fetching again
                    if (fragment.rowsContainer != null && mainFragment != null && mainFragment instanceof SectionFragment
                            && !isReloadPage && isReloadPageCalled) {
                        // The "called" flag is consumed and the reload is skipped. When there is
                        // no activity, this check never runs and reloadSections always does.
                        preferences.putBoolean("pref_key_reload_data_called", Boolean.FALSE);
                        return;
                    }
                }
                fragment.reloadSections();
                break;
        }
    }
}
