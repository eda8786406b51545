/*
 * Decides whether key events reaching a view are consumed, based on the action type given at
 * construction. For types 0 to 3 it consumes only key-down events whose key code the host
 * MainActivity reports as a digit key. Other keys, and every key-up, pass on to the view. For any
 * other type it consumes every event except Back. For types 0 to 3 the target must be a
 * SectionFragment attached to a MainActivity, or the casts fail.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public class KeyActionListener implements View.OnKeyListener {
    /**
     * Fixed at construction. It selects the switch branch on every key event.
     */
    public final int actionType;
    public final Object target;

    public KeyActionListener(BaseScreenFragment target, int from) {
        this.actionType = from;
        this.target = target;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The four numbered cases run the same test. Only the default branch behaves differently.
        switch (actionType) {
            case 1:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (((MainActivity)((SectionFragment) target).getActivity()).isDigitKeyCode(event.getKeyCode())) {
                         return true;
                    }
                }
                break;
            case 2:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (((MainActivity)((SectionFragment) target).getActivity()).isDigitKeyCode(event.getKeyCode())) {
                        return true;
                    }
                }
                break;
            case 0:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (((MainActivity)((SectionFragment) target).getActivity()).isDigitKeyCode(event.getKeyCode())) {
                        return true;
                    }
                }
                break;
            case 3:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (((MainActivity)((SectionFragment) target).getActivity()).isDigitKeyCode(event.getKeyCode())) {
                        return true;
                    }
                }
                break;
            // Returning true swallows the event, including key-up events. Back is the one
            // exception and is left for the system to handle.
            default:
                return event.getKeyCode() != KeyEvent.KEYCODE_BACK;
        }
        // Returning false lets the view and activity handle non-digit keys and all key-up events.
        return false;
    }
}
