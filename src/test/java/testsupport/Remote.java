package testsupport;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** What a TV remote does on screen: find what shows a text, press OK on a key of an on-screen keyboard. */
public final class Remote {

    private Remote() {
    }

    /** The first shown view under root whose text is text (a key of an on-screen keyboard, a button), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Presses OK (DPAD_CENTER down and up) on the key of the on-screen keyboard under root that shows label; the key
     * must lie wholly on screen, as the user sees it (not cut off by its keyboard's room).
     */
    public static void pressKey(View root, String label) {
        View key = withText(root, label);
        if (key == null) {
            throw new AssertionError("no key " + label);
        }
        while (!(key.getParent() instanceof RecyclerView)) {
            key = (View) key.getParent();
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!key.getGlobalVisibleRect(seen) || seen.width() != key.getWidth() || seen.height() != key.getHeight()) {
            throw new AssertionError("key " + label + " is not wholly on screen: " + seen.toShortString());
        }
        key.requestFocus();
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /**
     * A remote key pressed through the activity's window; an arrow that no view takes moves the focus as the window's
     * view root does on a device (Robolectric leaves that step out). The app drops keys within 250 ms of the last one.
     */
    public static void press(android.app.Activity activity, int keyCode) throws InterruptedException {
        Thread.sleep(300);
        boolean taken = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        View focused = activity.getWindow().getDecorView().findFocus();
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                ? View.FOCUS_DOWN : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (!taken && direction != 0 && focused != null && focused.focusSearch(direction) != null) {
            focused.focusSearch(direction).requestFocus(direction);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Pump.run(300);
    }
}
