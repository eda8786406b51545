/*
 * Reports button clicks on the app-in-app redirection popup to AnalyticsTracker. The report
 * carries the button text and, when the activity is a MainActivity, its selected menu title. Every
 * content field is empty, and row and column are -1. The stored type picks a branch, but both
 * branches send the same event, so every type gives one identical report. Dismissal does nothing.
 */
package app.analytics3;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;

import dialog.DialogCallback;

public class RedirectPopupListener implements DialogCallback {
    public final int type;
    public final FragmentActivity activity;

    public RedirectPopupListener(FragmentActivity activity2, int type2) {
        this.type = type2;
        this.activity = activity2;
    }

    @Override
    public void onButtonClick(Button button, Object selected) {
        int currentType = this.type;
        String empty = "";
        // Types 0 and 1 go to the report after this block; any other type reports here and
        // returns.
        if (currentType != 0) {
            if (currentType != 1) {
                FragmentActivity popupActivity = this.activity;
                AnalyticsTracker.trackPopup("app in app redirection popup", "button clicked", "button", button != null ? button.getText() != null ? button.getText().toString() : empty : empty, "", "", "", "", "", "hamburger menu", "", popupActivity != null ? popupActivity instanceof MainActivity ? ((MainActivity) popupActivity).getSelectedMenuTitle() : empty : empty, "", "", "", -1, -1, "");
                return;
            }
        }
        FragmentActivity currentActivity = this.activity;
        AnalyticsTracker.trackPopup("app in app redirection popup", "button clicked", "button", button != null ? button.getText() != null ? button.getText().toString() : empty : empty, "", "", "", "", "", "hamburger menu", "", currentActivity != null ? currentActivity instanceof MainActivity ? ((MainActivity) currentActivity).getSelectedMenuTitle() : empty : empty, "", "", "", -1, -1, "");
    }

    @Override
    public void onDismiss() {
    }
}
