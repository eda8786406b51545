/*
 * Consumes D-pad key-down events so that focus cannot move in the given directions: mode 1 blocks
 * only UP, and every other mode blocks UP and LEFT.
 */
package app.details;

import android.view.KeyEvent;
import android.view.View;

public class DpadKeyListener implements View.OnKeyListener {
    public final int mode;

    /**
     * The fragment argument is not stored.
     */
    public DpadKeyListener(SectionDetailsFragment fragment, int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true marks the event as handled; key-up events and all other keys are passed
        // on.
        switch (mode) {
            case 1:
                return (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP);
            case 2:
                return (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode==KeyEvent.KEYCODE_DPAD_UP || keyCode==KeyEvent.KEYCODE_DPAD_LEFT));
            default:
                return (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode==KeyEvent.KEYCODE_DPAD_UP || keyCode==KeyEvent.KEYCODE_DPAD_LEFT));
        }
    }
}
