/*
 * Runs deferred UI work on the details fragment, chosen by the type given at construction. Type 0
 * moves focus into the rows grid and applies a pending row selection once. Type 1 fades the
 * background image out and starts the preview player, or releases the player if the details screen
 * is no longer in front. Any other type makes the description focusable.
 */
package app.details;

import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import com.evberen.ott.ui.activity.MainActivity;

import app.analytics3.LogcatLogger;

public class ViewTask implements Runnable {
    public final SectionDetailsFragment fragment;
    public final int type;

    public ViewTask(SectionDetailsFragment sectionDetailsFragment, int i) {
        type = i;
        fragment = sectionDetailsFragment;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // Focus is requested only when the grid has at least one item and the root view is
                // visible; otherwise the task ends without side effects.
                if (fragment.rowsFragment == null || fragment.rowsFragment.getVerticalGridView() == null ||
                        fragment.rowsFragment.getVerticalGridView().getAdapter() == null ||
                        fragment.rowsFragment.getVerticalGridView().getAdapter().getItemCount() <= 0 ||
                        fragment.rootView.getVisibility() != View.VISIBLE)
                    break;

                LogcatLogger.log(fragment.logTag , "requestingFocus");
                fragment.rowsFragment.getVerticalGridView().requestFocus();

                // The pending row is applied only when it is non-negative and below
                // rowAdapter.size(). It is reset to -1 so it is used once.
                if (fragment.pendingFocusRow > -1 &&
                        fragment.pendingFocusRow < fragment.rowAdapter.size()) {

                    fragment.rowsFragment.setSelectedPosition(fragment.pendingFocusRow, true);
                    fragment.pendingFocusRow = -1;
                }
                break;
            case 1:
                // The check is on the browse fragment's class, not on this fragment instance. If
                // it fails, the player is released and the pending runnable cancelled, so playback
                // does not start behind another screen.
                if (fragment.getActivity() instanceof MainActivity
                        && ((MainActivity) fragment.getActivity()).getBrowseFragment()
                        instanceof SectionDetailsFragment) {
                    // beginDelayedTransition has to come before the visibility changes, so the
                    // swap of image (GONE) and player (VISIBLE) animates as a one-second fade.
                    TransitionManager.beginDelayedTransition((ViewGroup) fragment.backgroundImage.getParent(),
                            new Fade().setDuration(1000));
                    fragment.backgroundImage.setVisibility(View.GONE);
                    fragment.playerView.setVisibility(View.VISIBLE);
                    fragment.player.setPlayWhenReady(true);
                } else{
                    fragment.releasePlayer();
                    fragment.cancelPendingRunnable();
                }
                break;
            default:
                // Every type other than 0 and 1 lands here.
                fragment.setDescriptionFocusable(true);
                break;
        }
    }
}
