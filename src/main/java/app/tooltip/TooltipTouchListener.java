/*
 * Handles touches for a coach mark, with the role chosen by type. Type 0 serves the popup content,
 * type 1 a bounded view, and any other type the full-screen overlay. Each branch decides from the
 * touch position, the focusable and dismissOnOutsideTouch flags, and consumeEvent whether to
 * dismiss and whether to consume the event.
 */
package app.tooltip;

import android.view.MotionEvent;
import android.view.View;

public class TooltipTouchListener implements View.OnTouchListener {

    public final CoachMark popup;

    public final int type;

    public TooltipTouchListener(CoachMark popup, int type) {
        this.type = type;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (type) {
            case 0:
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();

                // This is true for a non-focusable popup when a down lands outside the content's
                // measured bounds, or when the event is ACTION_OUTSIDE. Example: content width 300
                // and x = −5 or 300 counts as outside.
                boolean result = (!popup.focusable && motionEvent.getAction() == MotionEvent.ACTION_DOWN) && (x < 0 || x >= popup.contentView.getMeasuredWidth() || y < 0 || y >= popup.contentView.getMeasuredHeight()) || (!popup.focusable && motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE);

                // Dismisses the popup on touch down when enabled
                if (!result && motionEvent.getAction() == MotionEvent.ACTION_DOWN && popup.dismissOnOutsideTouch) {
                    popup.dismiss();
                    result = true;
                }

                return result;
            case 1:
                // The bounds are strict: a touch exactly on 0 or on the width or height edge
                // counts as outside.
                if (motionEvent.getX() > 0 && motionEvent.getX() < view.getWidth() && motionEvent.getY() > 0 && motionEvent.getY() < view.getHeight()) {
                    if (popup.dismissOnOutsideTouch) {
                        popup.dismiss();
                        return popup.consumeEvent;
                    }
                    return false;
                } else {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // performClick on ACTION_UP keeps the click and accessibility callbacks in
                        // step with the handled touch.
                        view.performClick();
                    }

                    return popup.consumeEvent;
                }
            default:
                // Dismisses the popup when the overlay is touched and popup is focusable
                if (popup.focusable) {
                    popup.dismiss();
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }

                return popup.consumeEvent;
        }
    }
}
