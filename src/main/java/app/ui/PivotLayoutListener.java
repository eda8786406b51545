/*
 * Moves a view's vertical pivot to its bottom edge after each layout, so scaling keeps the bottom
 * fixed; a single stateless instance is shared.
 */
package app.ui;

import android.view.View;

public final class PivotLayoutListener implements View.OnLayoutChangeListener {
    public static final PivotLayoutListener INSTANCE = new PivotLayoutListener();

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.setPivotY(view.getMeasuredHeight());
        view.setPivotY(view.getMeasuredHeight());
    }
}
