/*
 * Handles clicks on MainActivity's coach-screen tooltips, with the action chosen by mode. Modes 0
 * and 2 close the filter or the search tooltip and end the coach screen. Mode 1 passes the click
 * to onClickFilterTooltip, and any other mode passes it to onClickSearchTooltip.
 */
package app.callbacks;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public final class TooltipClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public TooltipClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The viewed flag is saved before the tooltip closes, so the coach screen counts
                // as seen even if a later step throws.
                activity.preferences.putValue("pref_key_coach_screen_viewed", true);
                // Checking isShowing avoids calling dismiss on a tooltip that is already closed.
                if (activity.filterTooltip.isShowing()) {
                    activity.filterTooltip.dismiss();
                }
                activity.dismissCoachScreen();
                MainActivity mainActivity1 = activity;
                mainActivity1.getSliderFragment();
                mainActivity1.highlightBackground.setVisibility(View.GONE);
                break;

            case 1:
                activity.onClickFilterTooltip(view);
                break;

            case 2:
                // Same steps as mode 0, applied to the search tooltip.
                activity.preferences.putValue("pref_key_coach_screen_viewed", true);
                if (activity.searchTooltip.isShowing()) {
                    activity.searchTooltip.dismiss();
                }
                activity.dismissCoachScreen();
                MainActivity mainActivity2 = activity;
                mainActivity2.getSliderFragment();
                mainActivity2.highlightBackground.setVisibility(View.GONE);
                break;

            default:
                activity.onClickSearchTooltip(view);
                break;
        }
    }
}
