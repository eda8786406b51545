/*
 * Decides, by its return value, whether a D-pad key press is consumed, which stops focus from
 * moving. Mode 0 guards the ends of the banner pager, and mode 1 applies to other focusable views.
 */
package app.leanback;

import android.view.KeyEvent;
import android.view.View;

public class DpadKeyListener implements View.OnKeyListener {

    public final Object target;
    public final int mode;
    public final int position;

    public DpadKeyListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are ever consumed, so key-up events always pass through.
        switch (mode) {
            case 0:
                // consume left/right presses that would move focus past the first or last banner
                return event.getAction() == KeyEvent.ACTION_DOWN
                        && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT?
                    position == ((BannerPagerAdapter) target).banners.size() - 1 :
                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && position == 0);
            // Mode 1, like any unknown mode, consumes every left and right press, and also up at
            // position 0. Unlike mode 0 it reads keyCode rather than event.getKeyCode(), and it
            // does not need a BannerPagerAdapter target.
            case 1:
            default:
                return event.getAction() == KeyEvent.ACTION_DOWN && (
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                        ((position == 0) &&
                                keyCode == KeyEvent.KEYCODE_DPAD_UP));
        }
    }

}
