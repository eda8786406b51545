/*
 * Copies a view's focus state into the static AppConstants.viewHasFocus. The one shared instance
 * can serve many views, and the latest focus change sets the flag.
 */
package player.controls;

import android.view.View;

import app.analytics3.AppConstants;

public final class FocusFlagListener implements View.OnFocusChangeListener {
    public static final FocusFlagListener instance = new FocusFlagListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AppConstants.viewHasFocus = true;
        } else {
            AppConstants.viewHasFocus = false;
        }
    }
}
