/*
 * Consumes a key press only when it is a key-down whose key code MainActivity.isDigitKeyCode
 * accepts. The mode field selects a branch, but every branch, default included, runs this same
 * test. Key-ups and other actions return false, so they pass on to other handlers.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public class MainKeyListener implements View.OnKeyListener {
    public final MainActivity activity;
    public final int mode;

    public MainKeyListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;

    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean result = false;
        switch (mode) {
            case 2:
                // Returning true consumes the event, so an accepted digit key-down stops here.
                result = keyEvent.getAction() == KeyEvent.ACTION_DOWN ? activity.isDigitKeyCode(keyEvent.getKeyCode()) : false;
                break;

            case 3:
                result = keyEvent.getAction() == KeyEvent.ACTION_DOWN ? activity.isDigitKeyCode(keyEvent.getKeyCode()) : false;
                break;

            case 4:
                result = keyEvent.getAction() == KeyEvent.ACTION_DOWN ? activity.isDigitKeyCode(keyEvent.getKeyCode()) : false;
                break;

            default:
                result = keyEvent.getAction() == KeyEvent.ACTION_DOWN ? activity.isDigitKeyCode(keyEvent.getKeyCode()) : false;
                break;
        }

        return result;
    }
}
