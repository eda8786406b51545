package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import app.focus.FocusHandler;

/**
 * Fills the fragment's error layout with a title and subtitle. Mode 0 leaves the retry button
 * usable and focused; any other mode hides and disables it.
 */
public final class HeaderUpdater implements Runnable {

    public final int mode;

    public final BaseScreenFragment holder;
    public final boolean visible ;
    public final String title ;
    public final String subtitle ;
    public final FocusHandler listener;
    public HeaderUpdater(BaseScreenFragment backgrounds, boolean visible,
                         String title, String subtitle, FocusHandler listener, int mode) {
        this.mode = mode;
        this.holder = backgrounds;
        this.visible = visible ;
        this.title = title ;
        this.subtitle = subtitle ;
        this.listener = listener;
    }
    @Override
    public final void run() {
        int mode = this.mode;
        // 8 and 0 are View.GONE and View.VISIBLE. i starts as GONE and i2 as VISIBLE, so each
        // branch flips only the value it needs.
        int i = View.GONE;
        int i2 = 0;


        switch (mode) {
            case 0:
                BaseScreenFragment baseScreenFragment = holder;
                boolean z = visible;
                String str = title;
                String message = subtitle;
                FocusHandler listener = this.listener;
                int i3 = BaseScreenFragment.DEFAULT_MODE;
                baseScreenFragment.showErrorState();
                RelativeLayout relativeLayout = baseScreenFragment.errorLayout;
                if (relativeLayout != null) {
                    if (z) {
                        i = View.VISIBLE;
                    }
                    relativeLayout.setVisibility(i);
                }
                baseScreenFragment.errorTitle.setText(str);
                baseScreenFragment.errorSubtitle.setText(message);
                // i2 is never changed in this branch, so the click handler always receives 0 here.
                baseScreenFragment.tryAgainButton.setOnClickListener(new TryAgainClickListener(baseScreenFragment, listener, i2));
                baseScreenFragment.tryAgainButton.setOnKeyListener(new KeyEventHandler(baseScreenFragment, 0));
                // Focus moves to the retry button so key input lands on it at once.
                baseScreenFragment.tryAgainButton.requestFocus();
                return;
            default:


                BaseScreenFragment baseScreenFragment2 = holder;
                boolean z2 = visible;
                String str2 = title;
                String message2 = subtitle;
                FocusHandler listener2 = this.listener;
                int i4 = BaseScreenFragment.DEFAULT_MODE;
                baseScreenFragment2.showErrorState();
                RelativeLayout relativeLayout2 = baseScreenFragment2.errorLayout;
                if (relativeLayout2 != null) {
                    if (!z2) {
                        i2 = View.GONE;
                    }
                    relativeLayout2.setVisibility(i2);
                }
                baseScreenFragment2.errorTitle.setText(str2);
                baseScreenFragment2.errorSubtitle.setText(message2);
                // The button is hidden and taken out of focus and click handling. The click
                // handler set after it is built with 1 instead of 0.
                baseScreenFragment2.tryAgainButton.setVisibility(View.GONE);
                baseScreenFragment2.tryAgainButton.setFocusable(false);
                baseScreenFragment2.tryAgainButton.setClickable(false);
                baseScreenFragment2.tryAgainButton.setOnClickListener(new TryAgainClickListener(baseScreenFragment2, listener2, 1));
                return;
        }
    }
}
