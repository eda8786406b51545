/*
 * Handles a try-again click by clearing the fragment's loading state, turning its background on
 * and then running the given FocusHandler. Mode 0 also hides the MainActivity header when the
 * fragment's activity is one; every other mode skips that step.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public final class TryAgainClickListener implements View.OnClickListener {
    public final int mode;

    public final app.ui.BaseScreenFragment fragment;

    public final app.focus.FocusHandler callback;

    public TryAgainClickListener(BaseScreenFragment fragment, app.focus.FocusHandler callback, int mode) {
        this.mode=mode;
        this.fragment=fragment;
        this.callback=callback;
    }

    @Override
    public final void onClick(View unused) {
        switch (mode) {
       case 0:
           { app.ui.BaseScreenFragment f = fragment;
                    app.focus.FocusHandler c = callback;
                    int defaultMode = app.ui.BaseScreenFragment.DEFAULT_MODE;
            f.setLoading(false);
            f.applyBackground(true);
            if (f.activity instanceof MainActivity) {
                ((MainActivity) f.activity).setHeaderVisible(false);
            }
            // The callback runs last, after the loading and background states are set.
            c.onComplete();

           break; }
       default:
           { app.ui.BaseScreenFragment f = fragment;
                    app.focus.FocusHandler c = callback;
                    int defaultMode = app.ui.BaseScreenFragment.DEFAULT_MODE;
            f.setLoading(false);
            f.applyBackground(true);
            c.onComplete();

           
       } }
    }
}
