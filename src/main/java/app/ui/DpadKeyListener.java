/*
 * Shared View.OnKeyListener instances that decide, by a kind code, which key events a view
 * consumes. onKey returns true to consume an event, which stops the view's own key handling, and
 * false to let it continue. The six static instances cover kinds 0 to 5, so callers can reuse them
 * instead of building new listeners.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class DpadKeyListener implements View.OnKeyListener {

    public static final DpadKeyListener navKeys = new DpadKeyListener(0);
    public static final DpadKeyListener nonLeft = new DpadKeyListener(1);
    public static final DpadKeyListener dpadUp = new DpadKeyListener(2);
    public static final DpadKeyListener dpadDown = new DpadKeyListener(3);
    public static final DpadKeyListener pageUp = new DpadKeyListener(4);
    public static final DpadKeyListener pageDown = new DpadKeyListener(5);
    /**
     * Kinds 0 to 4 each have their own case; any other value, including 5, falls to the default
     * case.
     */
    public final int kind;

    public DpadKeyListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (this.kind) {

            // Consumes only key-down presses of right, left or up. For example, a DPAD_UP key-down
            // returns true and its key-up returns false, while down always passes through.
            case 0: {
                return event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP);

            }

            // Tests the key code but not the action, so both the down and the up events of every
            // key except D-pad left are consumed.
            case 1: {
                return (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT);
            }

            // Kinds 2 to 5 test the keyCode argument and ignore the action, so the down and up
            // events of the matching key are both consumed.
            case 2: {
                return (keyCode == KeyEvent.KEYCODE_DPAD_UP);
            }

            case 3: {
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }

            case 4: {
                return (keyCode == KeyEvent.KEYCODE_DPAD_UP);
            }

            default: {
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        }
    }
}
