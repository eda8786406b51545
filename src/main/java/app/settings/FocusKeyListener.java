/*
 * Key listener that keeps D-pad focus inside the settings screen. Mode 0 swallows up and down for
 * every key action, so the view cannot lose focus vertically. Any other mode reacts on key-down
 * only. Up moves focus to the last submenu item, or to the submenu list when that item is missing.
 * Right jumps to the menu frame, left is consumed, and every other key passes through.
 */
package app.settings;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class FocusKeyListener implements View.OnKeyListener {
    public final int mode;
    public final SettingsFragment fragment;

    public FocusKeyListener(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                return (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP);
            default:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        ViewGroup submenuList = fragment.submenuList;
                        if (submenuList != null) {
                            // The last item index is navItems.length - 1, so navItems must match
                            // the submenu's children.
                            View lastItem = submenuList.getChildAt(fragment.navItems.length - 1);
                            if (lastItem != null) {
                                lastItem.requestFocus();
                                return true;
                            }
                        }
                        if (submenuList != null) {
                            submenuList.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        fragment.menuFrame.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return true;
                    }
                }
        }
        return false;
    }
}
