/*
 * Shows the fragment's error screen with a given title and subtitle, run as a `Runnable`. Mode 0
 * shows or hides the error layout by the `visible` flag, attaches click and key handlers to the
 * retry button and moves focus to it. Any other mode does the same title and layout work but hides
 * the retry button and makes it unfocusable and unclickable.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import app.focus.FocusHandler;

public final class HeaderUpdater implements Runnable {

    /**
     * 0 selects the retry-enabled screen; every other value selects the screen without a retry
     * button.
     */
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
        // 8 and 0 are View.GONE and View.VISIBLE. visibilityDefaultGone starts as GONE and
        // visibilityDefaultVisible as VISIBLE, so each branch flips only the value it needs.
        int visibilityDefaultGone = View.GONE;
        int visibilityDefaultVisible = 0;


        switch (mode) {
            case 0:
                BaseScreenFragment baseScreenFragment = holder;
                // `showErrorState` runs before the views are touched. Only `errorLayout` is
                // null-checked; `errorTitle`, `errorSubtitle` and `tryAgainButton` must already
                // exist.
                baseScreenFragment.showErrorState();
                RelativeLayout relativeLayout = baseScreenFragment.errorLayout;
                if (relativeLayout != null) {
                    if (visible) {
                        visibilityDefaultGone = View.VISIBLE;
                    }
                    relativeLayout.setVisibility(visibilityDefaultGone);
                }
                baseScreenFragment.errorTitle.setText(title);
                baseScreenFragment.errorSubtitle.setText(subtitle);
                // visibilityDefaultVisible is never changed in this branch, so the click handler
                // always receives 0 here.
                baseScreenFragment.tryAgainButton.setOnClickListener(new TryAgainClickListener(baseScreenFragment, listener, visibilityDefaultVisible));
                // The key handler is attached only in this mode, alongside the click handler.
                baseScreenFragment.tryAgainButton.setOnKeyListener(new KeyEventHandler(baseScreenFragment, 0));
                // Focus moves to the retry button so remote navigation starts on it.
                baseScreenFragment.tryAgainButton.requestFocus();
                return;
            default:


                BaseScreenFragment baseScreenFragment2 = holder;
                baseScreenFragment2.showErrorState();
                RelativeLayout relativeLayout2 = baseScreenFragment2.errorLayout;
                if (relativeLayout2 != null) {
                    // Here the layout starts `VISIBLE` (0) and becomes `GONE` only when `visible`
                    // is false.
                    if (!visible) {
                        visibilityDefaultVisible = View.GONE;
                    }
                    relativeLayout2.setVisibility(visibilityDefaultVisible);
                }
                baseScreenFragment2.errorTitle.setText(title);
                baseScreenFragment2.errorSubtitle.setText(subtitle);
                // The button is hidden and excluded from focus and clicks, although a click
                // handler created with argument 1 is still attached.
                baseScreenFragment2.tryAgainButton.setVisibility(View.GONE);
                baseScreenFragment2.tryAgainButton.setFocusable(false);
                baseScreenFragment2.tryAgainButton.setClickable(false);
                baseScreenFragment2.tryAgainButton.setOnClickListener(new TryAgainClickListener(baseScreenFragment2, listener, 1));
                return;
        }
    }
}
