/*
 * Handles clicks on the coach-mark tooltips that walk a user through the main screen, choosing a
 * path by the action code given at construction. Every code except 1 saves
 * pref_key_coach_screen_viewed as true and dismisses the tooltip, but each code hides a different
 * set of overlays on MainActivity and its slider fragment. Code 1 does not finish: it builds and
 * shows a second, modal coach mark over the slider's item list. It then wires that tooltip's
 * buttons to new instances of this listener with codes 2 and 3, so the walk-through chains back
 * through this class.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;

import app.analytics3.AppPreferences;
import app.tooltip.CoachMark;
import app.tooltip.CoachMarkBuilder;

public final class CoachMarkClickListener implements View.OnClickListener {
    public final SectionFragment owner;
    public final CoachMark tooltip;
    // 0 and 2 skip the coach marks, 1 moves on to the bottom menu step, any other value finishes them
    public final int action;

    public CoachMarkClickListener(SectionFragment fragment, CoachMark coachMark, int action) {
        this.action = action;
        this.owner = fragment;
        this.tooltip = coachMark;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                // Codes such as 3, which the second tooltip's main button uses, end the
                // walk-through fully: the tooltip, the coach screen, the activity highlight
                // background and the slider overlay are all hidden before the preference is saved.
                Fragment fragment = this.owner;
                CoachMark coachMark = this.tooltip;
                if (coachMark.isShowing()) {
                    coachMark.dismiss();
                }
                ((MainActivity)fragment.getActivity()).hideCoachScreen();
                ((MainActivity)fragment.getActivity()).highlightBackground.setVisibility(View.GONE);
                ((MainActivity)fragment.getActivity()).getSliderFragment().coachOverlay.setVisibility(View.GONE);
                AppPreferences.getInstance(fragment.getActivity()).savePreference("pref_key_coach_screen_viewed", Boolean.TRUE);
                return;
            }
            case 2: {
                // The skip button on the second tooltip lands here; only the slider overlay is
                // hidden, and hideCoachScreen and the highlight background are left untouched.
                Fragment fragment = this.owner;
                CoachMark coachMark = this.tooltip;
                AppPreferences.getInstance(fragment.getActivity()).savePreference("pref_key_coach_screen_viewed", Boolean.TRUE);
                if (coachMark.isShowing()) {
                    coachMark.dismiss();
                }
                ((MainActivity)fragment.getActivity()).getSliderFragment().coachOverlay.setVisibility(View.GONE);
                return;
            }
            case 1: {
                SectionFragment fragment = this.owner;
                CoachMark coachMark = this.tooltip;
                // defaultFlag is set first, so it is set even when the method returns early
                // because the slider has no item list.
                fragment.defaultFlag = true;
                if (coachMark.isShowing()) {
                    coachMark.dismiss();
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                ((MainActivity)fragment.getActivity()).getSliderFragment().coachOverlay.setVisibility(View.VISIBLE);
                // The overlay was made visible before this null check, so with no itemRecycler it
                // stays visible and no second tooltip appears.
                if (((MainActivity)fragment.getActivity()).getSliderFragment().itemRecycler == null) return;
                CoachMarkBuilder builder = new CoachMarkBuilder(((MainActivity)fragment.getActivity()));
                builder.anchorView = ((MainActivity)fragment.getActivity()).getSliderFragment().itemRecycler;
                builder.text(R.string.coach_bottomsheet_text);
                builder.gravity = Gravity.CENTER;
                builder.dismissOnInsideTouch = false;
                builder.overlayAlpha = R.integer.simpletooltip_overlay_alpha;
                builder.dismissOnOutsideTouch = false;
                // Capping the width at the full screen width lets the tooltip span the display,
                // e.g. 1920 pixels on a 1920-pixel-wide screen.
                builder.maxWidth = screenWidth;
                builder.overlayOffset = 0.0f;
                // When this tooltip is dismissed, a CoachScreenListener built with code 1 is
                // notified.
                builder.onDismissListener = new CoachScreenListener(fragment, 1);
                builder.modal = true;
                builder.showArrow = false;
                builder.animated = false;
                builder.transparentOverlay = false;
                builder.highlightShape = 1;
                builder.contentView(R.layout.highlight_bottom_menu, R.id.highlight_title);
                builder.focusable = true;
                CoachMark coachMark2 = builder.build();
                View view2 = ((MainActivity)fragment.getActivity()).getSliderFragment().itemRecycler.getChildAt(0);
                // The highlight markers on the first and seventh visible children of the list are
                // hidden while this tooltip is up.
                view2.findViewById(R.id.iVHighlight).setVisibility(View.GONE);
                View view3 = ((MainActivity)fragment.getActivity()).getSliderFragment().itemRecycler.getChildAt(6);
                view3.findViewById(R.id.iVHighlight).setVisibility(View.GONE);
                coachMark2.findViewById(R.id.highlight_button).requestFocus();
                // The skip button gets code 2 and the main button code 3, which reaches the
                // default branch; key events on the main and skip buttons go to KeyActionListener
                // with 0 and 1 respectively.
                coachMark2.findViewById(R.id.highlight_skip).setOnClickListener(new CoachMarkClickListener(fragment, coachMark2, 2));
                coachMark2.findViewById(R.id.highlight_button).setOnKeyListener(new KeyActionListener(fragment, 0));
                coachMark2.findViewById(R.id.highlight_skip).setOnKeyListener(new KeyActionListener(fragment, 1));
                coachMark2.findViewById(R.id.highlight_button).setOnClickListener(new CoachMarkClickListener(fragment, coachMark2, 3));
                coachMark2.show();
                return;
            }
            case 0: 
        }
        // Code 0 falls through to here; unlike the default branch, it leaves the slider's
        // coachOverlay as it is.
        Fragment fragment = this.owner;
        CoachMark coachMark = this.tooltip;
        AppPreferences.getInstance(fragment.getActivity()).savePreference("pref_key_coach_screen_viewed", Boolean.TRUE);
        if (coachMark.isShowing()) {
            coachMark.dismiss();
        }
        ((MainActivity)fragment.getActivity()).hideCoachScreen();
        ((MainActivity)fragment.getActivity()).highlightBackground.setVisibility(View.GONE);
    }
}
