package fc;

import android.view.KeyEvent;

/**
 * Key events that a child view hands to its host activity.
 */
public interface KeyEventListener {

    boolean onChildKeyDown(int keyCode, KeyEvent event);

    boolean onChildKeyUp(int keyCode, KeyEvent event);
}
