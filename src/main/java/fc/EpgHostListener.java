package fc;

import android.view.KeyEvent;

/**
 * Host activity of the TV guide. The guide hands on the keys it has handled; the host processes
 * them with the activity's own default handling, skipping its forwarding to the guide.
 */
public interface EpgHostListener {

    boolean dispatchKey(int keyCode, KeyEvent event);

    boolean handleKeyUp(int keyCode, KeyEvent event);
}
