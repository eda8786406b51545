package androidx.fragment.app;

import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.TextView;

import com.evberen.ott.ui.activity.PlayerActivity;

import app.keyboard.OnKeyClickListener;

/**
 * Merged key listener lambda (the app's own code under a shrinker's name in a library package);
 * c is the owner. For PlayerActivity it is the on-screen keyboard of the parental PIN dialog:
 * delete removes the last digit, any other key appends its label (the field's length filter keeps
 * it to the PIN length) and hides the error line. PlayerControlsView only keeps one as a field.
 */
public final class l_2 implements OnKeyClickListener {
    public final Object c;

    public l_2(Object owner) {
        this.c = owner;
    }

    @Override
    public void onKeyClick(Keyboard.Key key) {
        if (!(this.c instanceof PlayerActivity)) {
            return;
        }
        PlayerActivity activity = (PlayerActivity) this.c;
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
