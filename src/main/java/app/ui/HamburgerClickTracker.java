/*
 * Sends a popup analytics event when a dialog button is clicked from the hamburger menu. kind
 * picks the popup name reported, and the three cases differ only in that name; any other kind
 * sends nothing, and onDismiss does nothing.
 */
package app.ui;

import android.content.Context;
import android.widget.Button;

import com.evberen.ott.ui.activity.MainActivity;

import app.analytics3.AnalyticsTracker;
import dialog.DialogCallback;

public class HamburgerClickTracker implements DialogCallback {

    public final SectionFragment owner;
    /**
     * kind is fixed at construction: 1, 2 and 3 each report a different popup name.
     */
    public final int kind;

    public HamburgerClickTracker(SectionFragment owner, int kind ) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Button button, Object obj) {
        switch (kind){
            case 1: {
                String buttonText = "";
                // The menu title is read before the button text is filled, so without an
                // appContext the title is the still-empty buttonText. appContext must be a
                // MainActivity or the cast throws.
                String titlename = owner.appContext != null ? ((MainActivity) owner.appContext).getSelectedMenuTitle() : buttonText;
                // A null button or null text leaves the reported label empty rather than failing.
                if (button != null && button.getText() != null) {
                    buttonText = button.getText().toString();
                }
                AnalyticsTracker.trackPopup("COCP", "button clicked", "button", buttonText, "", "", "", "", "", "hamburger menu", "", titlename, "", "", "", -1, -1, "");
            } break;
            case 2: {
                String buttonText = "";
                String titlename = owner.appContext != null ? ((MainActivity) owner.appContext).getSelectedMenuTitle() : buttonText;
                if (button != null && button.getText() != null) {
                    buttonText = button.getText().toString();
                }
                AnalyticsTracker.trackPopup("SUSPENDED", "button clicked", "button", buttonText, "", "", "", "", "", "hamburger menu", "", titlename, "", "", "", -1, -1, "");
            }break;
            case 3:{
                String buttonText = "";
                String titlename = owner.appContext != null ? ((MainActivity) owner.appContext).getSelectedMenuTitle() : buttonText;
                if (button != null && button.getText() != null) {
                    buttonText = button.getText().toString();
                }
                AnalyticsTracker.trackPopup("app in app redirection popup", "button clicked", "button", buttonText, "", "", "", "", "", "hamburger menu", "", titlename, "", "", "", -1, -1, "");
            }break;
        }
    }

    @Override
    public void onDismiss() {

    }
}
