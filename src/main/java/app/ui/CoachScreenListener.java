/*
 * Handles the end of a coach mark and the showing of a page for one SectionFragment. For
 * dismissal, the kind passed at construction picks the path. Kind 0 does nothing while the
 * fragment's defaultFlag is set. Every other kind always runs, and first hides the slider
 * fragment's coachOverlay. Both paths record that the coach screen was viewed, hide it through
 * MainActivity, hide the highlight background and notify the fragment. onPageShown takes the
 * fragment out of coach mode and reloads its sections.
 */
package app.ui;

import android.view.View;
import com.evberen.ott.ui.activity.MainActivity;

import java.util.Objects;

public final class CoachScreenListener implements app.tooltip.CoachMarkListener, app.focus.FocusHandler {
    public final int kind;
    public final SectionFragment coachScreen;

    public CoachScreenListener(SectionFragment sectionFragment, int kind) {
        this.kind = kind;
        this.coachScreen = sectionFragment;
    }

    @Override
    public void onDismiss(app.tooltip.CoachMark coachMark) {
        SectionFragment sectionFragment;
        switch (kind) {
            case 0:
                SectionFragment screen = this.coachScreen;
                // With defaultFlag set, kind 0 writes no preference, leaves the coach screen up
                // and does not notify the fragment.
                if (!screen.defaultFlag) {
                    app.analytics3.AppPreferences.getInstance(screen.getActivity()).putBoolean("pref_key_coach_screen_viewed", Boolean.TRUE);
                    ((MainActivity) screen.getActivity()).hideCoachScreen();
                    // Throws NullPointerException when MainActivity has no slider fragment, which
                    // ends the dismissal before the highlight background is hidden and before the
                    // fragment is notified.
                    Objects.requireNonNull(((MainActivity) screen.getActivity()).getSliderFragment());
                    ((MainActivity) screen.getActivity()).highlightBackground.setVisibility(View.GONE);
                    screen.onCoachScreenDismissed();
                }
                break;
            default:
                // Unlike kind 0, this path notifies the fragment before hiding the highlight
                // background.
                sectionFragment = this.coachScreen;
                int layoutMode = SectionFragment.rowLayoutMode;

                ((MainActivity) sectionFragment.getActivity()).getSliderFragment().coachOverlay.setVisibility(View.GONE);


                app.analytics3.AppPreferences.getInstance(sectionFragment.getActivity()).putBoolean("pref_key_coach_screen_viewed", Boolean.TRUE);
                ((MainActivity) sectionFragment.getActivity()).hideCoachScreen();
                Objects.requireNonNull(((MainActivity) sectionFragment.getActivity()).getSliderFragment());
                sectionFragment.onCoachScreenDismissed();
                ((MainActivity) sectionFragment.getActivity()).highlightBackground.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPageShown() {
        SectionFragment sectionFragment = this.coachScreen;
        int layoutMode = SectionFragment.rowLayoutMode;
        sectionFragment.setUserVisible(true);
        sectionFragment.setCoachMode(false);
        // setUserVisible and setCoachMode run in every case; the reload happens only while the
        // fragment is attached and on screen.
        if (sectionFragment.isAdded() && sectionFragment.isVisible()) {
            sectionFragment.reloadSections();
        }
    }
}
