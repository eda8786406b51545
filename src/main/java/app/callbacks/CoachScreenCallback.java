/*
 * Ends the coach screen when its coach mark is dismissed, unless the filter tooltip has already
 * been shown. It records the coach screen as viewed and hides the highlight on the filter menu
 * item and the background highlight. It then lets a SectionFragment in the main browse container
 * respond.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;

import app.tooltip.CoachMark;
import app.tooltip.CoachMarkListener;
import app.ui.SectionFragment;

public final class CoachScreenCallback implements CoachMarkListener {
    public final MainActivity activity;

    public CoachScreenCallback(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss(CoachMark coachMark) {
        MainActivity mainActivity1 = activity;
        // Once the filter tooltip has been shown, dismissing this coach mark does nothing.
        if (!mainActivity1.filterTooltipShown) {
            mainActivity1.preferences.putValue("pref_key_coach_screen_viewed", true);
            (mainActivity1.getSliderFragment().menuRecycler.getChildAt(mainActivity1.filterMenuIndex)).findViewById(R.id.iVHighlight)
                    .setVisibility(View.GONE);
            mainActivity1.dismissCoachScreen();
            MainActivity mainActivity = activity;
            mainActivity.getSliderFragment();
            mainActivity.highlightBackground.setVisibility(View.GONE);
            try {
                // Any exception raised while finding or notifying the fragment is caught here, so
                // the dismissal steps above still stand.
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                if (fragment instanceof SectionFragment) {
                    SectionFragment sectionFragment = (SectionFragment) fragment;
                    sectionFragment.onCoachScreenDismissed();
                }
            } catch (Exception e) {
            }
        }
    }
}
