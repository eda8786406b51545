/*
 * Owns one KeyboardView and switches it between keyboard layouts. Each showKeyboard call parses a
 * fresh Keyboard from the XML layout for the mode and hands it to setMode, which rebuilds the rows
 * on the same view. Modes 4 and 5 share the month layout and differ only in how KeyAdapter labels
 * the keys.
 */
package app.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class KeyboardSwitcher {

    /**
     * Static flag read by KeyPressListener: when true, left and right wrap focus between rows
     * outside modes 8 and 9.
     */
    public static boolean pressEnabled;
    public Context context;
    public KeyboardView keyboardView;

    public KeyboardSwitcher(Context context, OnKeyClickListener onKeyClickListener) {
        this.context = context;
        keyboardView = new KeyboardView(context, onKeyClickListener);
        keyboardView.setHasFixedSize(true);
    }

    public RecyclerView showKeyboard(int mode) {
        switch (mode) {
            case 1:
                return keyboardView.setMode(1, new Keyboard(context, R.xml.keyboard_numeric));
            case 2:
                return keyboardView.setMode(2, new Keyboard(context, R.xml.keyboard_qwerty));
            case 3:
                return keyboardView.setMode(3, new Keyboard(context, R.xml.keyboard_email));
            case 4:
                return keyboardView.setMode(4, new Keyboard(context, R.xml.keyboard_month));
            case 5:
                return keyboardView.setMode(5, new Keyboard(context, R.xml.keyboard_month));
            case 6:
                return keyboardView.setMode(6, new Keyboard(context, R.xml.keyboard_search));
            case 7:
                return keyboardView.setMode(7, new Keyboard(context, R.xml.keyboard_search_without_num_keys));
            case 8:
                return keyboardView.setMode(8, new Keyboard(context, R.xml.keyboard_search_vertical));
            case 9:
                return keyboardView.setMode(9, new Keyboard(context, R.xml.keyboard_search_square_vertical));
            // Any unknown mode falls back to the qwerty layout as mode 2.
            default:
                return keyboardView.setMode(2, new Keyboard(context, R.xml.keyboard_qwerty));
        }
    }
}
