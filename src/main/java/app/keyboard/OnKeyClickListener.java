/*
 * Receives each non-modifier key when select or enter goes down.
 */
package app.keyboard;

import android.inputmethodservice.Keyboard;

public interface OnKeyClickListener {
    void onKeyClick(Keyboard.Key key);
}
