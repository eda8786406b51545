package callbacks;

import android.widget.Button;

import app.analytics3.AnalyticsTracker;
import app.dialog.TemplateClickListener;
import dialog.DialogCallback;

/**
 * Listener of the popups the subscription overlay opens: kind 0 the subscribe popup, kind 1 the
 * suspended (COCP) popup. A button press is recorded as a popup event with the overlay's source.
 */
public class OverlayCallback implements DialogCallback {
    public final TemplateClickListener listener;
    public final int kind;

    public OverlayCallback(TemplateClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(Button button, Object payload) {
        String popupName = kind == 0 ? "subscribe" : "SUSPENDED";
        String buttonName = button != null && button.getText() != null ? button.getText().toString() : "";
        String source = listener.holder != null && listener.holder.source != null ? listener.holder.source : "";
        AnalyticsTracker.trackPopup(popupName, "button clicked", "button", buttonName, "", "", "", "", "",
                "", source, "subscription overlay", "", "", "", -1, -1, "");
    }

    /** Closing the popup records nothing. */
    @Override
    public void onDismiss() {
    }
}
