package androidx.fragment.app;

import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.TextView;

import com.evberen.ott.ui.activity.PlayerActivity;

import app.keyboard.OnKeyClickListener;

/**
 * Merged key listener lambda (the app's own code in a library package); owner is the captured
 * value. For PlayerActivity it is the on-screen keyboard of the parental PIN dialog:
 * delete removes the last digit, any other key appends its label (the field's length filter keeps
 * it to the PIN length) and hides the error line. PlayerControlsView only keeps one as a field.
 */
public final class PinKeyboardListener implements OnKeyClickListener {
    public final Object owner;

    public PinKeyboardListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyClick(Keyboard.Key key) {
        if (!(this.owner instanceof PlayerActivity)) {
            return;
        }
        PlayerActivity activity = (PlayerActivity) this.owner;
        TextView field = activity.pinField;
        if (field == null) {
            return;
        }
        String text = field.getText().toString();
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            if (text.length() > 0) {
                field.setText(text.substring(0, text.length() - 1));
            }
            return;
        }
        if (activity.pinErrorField != null) {
            activity.pinErrorField.setVisibility(View.INVISIBLE);
        }
        field.setText(text + key.label);
    }
}
