/*
 * Reports button clicks on popups shown from a TrailersAndMoreActivity to analytics, with the
 * popup name picked by mode 2, 3 or 4. Other modes and dismissals record nothing. Each event
 * carries the pressed button's text and the selected menu title of the MainActivity held as the
 * activity's context.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Button;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.TrailersAndMoreActivity;

import app.analytics3.AnalyticsTracker;
import dialog.DialogCallback;

public class TrailersDialogListener implements DialogCallback {
    public final TrailersAndMoreActivity activity;
    public final int mode;

    public TrailersDialogListener(TrailersAndMoreActivity trailersAndMoreActivity, int mode) {
        this.mode = mode;
        this.activity = trailersAndMoreActivity;
    }

    @Override
    public void onButtonClick(Button yesButton, Object tag) {
        Context context;
        switch (mode) {
            case 2:
                // context must be a MainActivity or null; any other context type makes the cast
                // below throw ClassCastException.
                context = activity.context;
                String selectedMenuTitle = context != null ? ((MainActivity) context).getSelectedMenuTitle() : "";
                // A null button or null text gives an empty name, so tracking still goes ahead.
                String buttonName = yesButton != null && yesButton.getText() != null ?
                        yesButton.getText().toString() : "";
                // The fixed arguments name the hamburger menu as the source, and -1 fills both
                // numeric slots.
                AnalyticsTracker.trackPopup("COCP", "button clicked", "button",
                        buttonName, "", "", "", "", "", "hamburger menu",
                        "", selectedMenuTitle, "", "", "", -1, -1, "");
                break;

            // Same event as mode 2, under a different popup name.
            case 3:
                context = activity.context;
                selectedMenuTitle = context != null ? ((MainActivity) context).getSelectedMenuTitle() : "";
                buttonName = yesButton != null && yesButton.getText() != null ?
                        yesButton.getText().toString() : "";
                AnalyticsTracker.trackPopup("SUSPENDED", "button clicked", "button",
                        buttonName, "", "", "", "", "", "hamburger menu",
                        "", selectedMenuTitle, "", "", "", -1, -1, "");
                break;

            case 4:
                context = activity.context;
                selectedMenuTitle = context != null ? ((MainActivity) context).getSelectedMenuTitle() : "";
                buttonName = yesButton != null && yesButton.getText() != null ?
                        yesButton.getText().toString() : "";
                AnalyticsTracker.trackPopup("app in app redirection popup", "button clicked", "button",
                        buttonName, "", "", "", "", "", "hamburger menu",
                        "", selectedMenuTitle, "", "", "", -1, -1, "");
                break;
        }
    }

    /**
     * A dismissal without a button press is not tracked.
     */
    @Override
    public void onDismiss() {
    }
}
