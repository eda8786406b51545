/*
 * Reacts to a view's layout change in one of two ways chosen by kind. Kind 0 keeps a track
 * selection popup's settings window placed while it is showing. Any other kind decides whether a
 * control layout fits in full or must switch to its minimal form. For that second case the
 * follow-up work is posted to the view to run after the current layout pass, not done during it.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {

    public final int kind;

    public final Object target;

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        if (kind == 0) {
            final TrackSelectionPopup trackSelectionPopup = (TrackSelectionPopup) this.target;
            int width = right - left;
            int height = bottom - top;
            // Only a change of width or height counts, and a pure move leaves the window alone.
            if ((width != oldRight - oldLeft || height != oldBottom - oldTop) && trackSelectionPopup.settingsWindow.isShowing()) {
                trackSelectionPopup.updateSettingsWindowSize();
                // The window's right edge sits settingsWindowMargin inside the popup's right edge,
                // e.g. popup 400 wide, window 300, margin 10 gives xoff 90; the negative yoff puts
                // the window's bottom settingsWindowMargin above the view's bottom, and -1 keeps
                // the window's current size.
                int xoff = (trackSelectionPopup.getWidth() - trackSelectionPopup.settingsWindow.getWidth()) - trackSelectionPopup.settingsWindowMargin;
                int yoff = (-trackSelectionPopup.settingsWindow.getHeight()) - trackSelectionPopup.settingsWindowMargin;
                trackSelectionPopup.settingsWindow.update(view, xoff, yoff, -1, -1);
            }
        } else {
            final SizeMeasurer videoSize = (SizeMeasurer) this.target;
            int availableWidth = (videoSize.controlView.getWidth() - videoSize.controlView.getPaddingLeft()) - videoSize.controlView.getPaddingRight();
            int availableHeight = (videoSize.controlView.getHeight() - videoSize.controlView.getPaddingBottom()) - videoSize.controlView.getPaddingTop();
            int centerOuterWidth = SizeMeasurer.getWidthWithMargins(videoSize.centerLayout);
            ViewGroup centerLayout = videoSize.centerLayout;
            int centerWidth = centerOuterWidth - (centerLayout != null ? centerLayout.getPaddingLeft() + videoSize.centerLayout.getPaddingRight() : 0);
            int centerOuterHeight = SizeMeasurer.getHeightWithMargins(videoSize.centerLayout);
            centerLayout = videoSize.centerLayout;
            int centerHeight = centerOuterHeight - (centerLayout != null ? centerLayout.getPaddingTop() + videoSize.centerLayout.getPaddingBottom() : 0);
            int startWidth = SizeMeasurer.getWidthWithMargins(videoSize.startView);
            // Width must fit the center block or the start and end views side by side, whichever
            // is wider, e.g. center 300, start 120, end 200 needs more than 320; height must fit
            // the center plus two bar heights.
            int minWidth = Math.max(centerWidth, SizeMeasurer.getWidthWithMargins(videoSize.endView) + startWidth);
            int minHeight = SizeMeasurer.getHeightWithMargins(videoSize.barView) * 2 + centerHeight;
            // Too little room for the full layout switches to the minimal one.
            boolean minimalMode = !(availableWidth > minWidth && availableHeight > minHeight);
            // Action 5 is posted only when the mode flips, so repeated layouts in the same mode
            // post nothing.
            if (videoSize.minimalMode != minimalMode) {
                videoSize.minimalMode = minimalMode;
                view.post(new DeferredAction(videoSize, 5));
            }
            // Action 6 follows any width change while the full layout is in use.
            boolean widthChanged = right - left != oldRight - oldLeft;
            if (!videoSize.minimalMode && widthChanged) {
                view.post(new DeferredAction(videoSize, 6));
            }
        }
    }
}
