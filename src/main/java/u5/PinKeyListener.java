package u5;

import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.TextView;

import app.keyboard.OnKeyClickListener;
import app.ui.UserProfilesFragment;

/**
 * On-screen keyboard listener of a PIN field. Kind 29 is the profile PIN dialog of
 * UserProfilesFragment (ProfileItemClickListener): delete removes the last digit, any other key
 * appends its label (the field's length filter cuts it to the PIN length) and hides the error
 * line of the dialog.
 */
public final class PinKeyListener implements OnKeyClickListener {
    public final Object owner;
    public final TextView field;
    public final int kind;
    public final Object extra;

    public PinKeyListener(Object owner, TextView field, int kind, Object extra) {
        this.owner = owner;
        this.field = field;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onKeyClick(Keyboard.Key key) {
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
        if (kind == 29 && owner instanceof UserProfilesFragment) {
            TextView errorView = ((UserProfilesFragment) owner).subtitleView;
            if (errorView != null) {
                errorView.setVisibility(View.INVISIBLE);
            }
        }
        field.setText(text + key.label);
    }
}
