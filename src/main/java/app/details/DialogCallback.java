/*
 * Receives button presses from dialogs opened on the details screen, with the constructor's type
 * choosing the behavior. Type 0 sends a popup analytics event carrying the pressed button's text,
 * the selected menu title and the carousel position. Any other type, and any dismissal, does
 * nothing.
 */
package app.details;

import android.widget.Button;

import com.evberen.ott.ui.activity.MainActivity;

import app.analytics3.AnalyticsTracker;
import app.analytics3.RecommendationManager;

public class DialogCallback implements dialog.DialogCallback {
    public final SectionDetailsFragment fragment;
    public final int type;

    public DialogCallback(SectionDetailsFragment sectionDetailsFragment, int i) {
        type = i;
        fragment = sectionDetailsFragment;
    }

    @Override
    public void onButtonClick(Button b, Object tag) {
        switch (type) {
            case 0:
                String selectedMenuTitle = "";
                // Without an attached activity the title stays "". With one, the activity must be
                // a MainActivity or the cast throws.
                if (fragment.getActivity() != null) {
                    selectedMenuTitle = ((MainActivity) fragment.getActivity()).getSelectedMenuTitle();
                }
                // A null button or null button text is sent as an empty string.
                AnalyticsTracker.trackPopup("Tv Subscription", "button clicked", "button",
                        b != null && b.getText() != null ? b.getText().toString() : "", "", "", "", "",
                        "", "hamburger menu", "", selectedMenuTitle, "", "",
                        "", RecommendationManager.getInstance().carouselPosition, -1,"");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
    }
}
