/*
 * Routes D-pad key presses for views at the top of the TV guide, with the behaviour chosen by the
 * mode passed in. Only ACTION_DOWN events are handled; every other action returns false. In each
 * mode some direction keys are consumed with no action, which keeps focus where it is. Down moves
 * focus toward the genre list, and keys accepted by isValidKeyCode are forwarded to the player.
 * Any other key returns false so the system can handle it.
 */
package app.epg;

import android.view.KeyEvent;
import android.view.View;

public class KeyNavigationListener implements View.OnKeyListener {
    /**
     * 0, 1 and any other value select the three branches of the switch.
     */
    public final int mode;
    public final NewEpgFragment fragment;

    public KeyNavigationListener(NewEpgFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        switch (mode) {
            case 0: {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // In mode 0 right and up are consumed without action, so focus cannot leave in
                    // those directions.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        fragment.focusCategories();
                    } else if (NewEpgFragment.isValidKeyCode(fragment, event.getKeyCode())) {
                        NewEpgFragment.forwardKeyToPlayer(fragment, event);
                    } else return false;
                    return true;
                }
            }
            // A non-down event in this mode leaves the switch and returns false.
            break;
            case 1: {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // In mode 1 right moves to the settings button, while up is consumed
                        // without action.
                        fragment.settingsButton.requestFocus();
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        fragment.focusCategories();
                    } else if (NewEpgFragment.isValidKeyCode(fragment, event.getKeyCode())) {
                        NewEpgFragment.forwardKeyToPlayer(fragment, event);
                    } else return false;
                    return true;
                }
            }
            break;
            default: {

                // In this mode left and up are both consumed. Right first makes
                // categoriesButton focusable, because requestFocus fails on a view that is
                // not focusable.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        fragment.categoriesButton.setFocusable(true);
                        fragment.categoriesButton.requestFocus();
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Down goes to the genre list only once categoryAdapter exists; until then
                        // the grid takes focus.
                        if (fragment.categoryAdapter != null) fragment.focusCategories();
                        else fragment.focusGrid();
                    } else if (NewEpgFragment.isValidKeyCode(fragment, event.getKeyCode())) {
                        NewEpgFragment.forwardKeyToPlayer(fragment, event);
                    } else return false;
                    return true;
                }
            }
        }
        // Reached for any non-down event in all three modes.
        return false;
    }
}
