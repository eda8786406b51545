/*
 * Deferred UI task that switches a BaseScreenFragment between its placeholder states, chosen by
 * the kind code given at construction. Kind 0 makes the sign-in panel the only placeholder layout
 * shown, then focuses its button and wires its click and key listeners. Any other kind only hides
 * the empty views, and only when visible is true. In every kind the optional errorLayout follows
 * the visible flag. All fields are final, so one instance replays the same state change each time
 * run is called.
 */
package app.ui;

import android.view.View;

public final class DetailsStateRunnable implements Runnable {

    /**
     * Drives errorLayout visibility in every kind; in kinds other than 0 it also decides whether
     * hideEmptyViews runs.
     */
    public final boolean visible;
    public final BaseScreenFragment fragment;
    /**
     * 0 selects the sign-in state; any other value takes the hide-empty-views path.
     */
    public final int kind;

    public DetailsStateRunnable(BaseScreenFragment fragment, boolean visible, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BaseScreenFragment baseScreenFragment = this.fragment;
                boolean visibility = visible;
                // The four other placeholder layouts are hidden before signInLayout is shown, so
                // only the sign-in panel is visible; these layouts are used without a null check,
                // so they must already be bound when kind 0 runs.
                baseScreenFragment.errorStateLayout.setVisibility(View.GONE);
                baseScreenFragment.emptyLayout.setVisibility(View.GONE);
                baseScreenFragment.emptyLayout2.setVisibility(View.GONE);
                baseScreenFragment.emptyBasicLayout.setVisibility(View.GONE);
                baseScreenFragment.signInLayout.setVisibility(View.VISIBLE);
                // errorLayout may be absent, hence the guard; true shows it, and false removes it
                // from layout with GONE.
                if (baseScreenFragment.errorLayout != null) {
                    baseScreenFragment.errorLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
                // Focus moves to the button so it can be pressed at once; clicks go to
                // ClickHandler mode 1, and the nonLeft listener consumes every key event except
                // D-pad left.
                baseScreenFragment.signInButton.requestFocus();
                baseScreenFragment.signInButton.setOnClickListener(new ClickHandler(baseScreenFragment, 1));
                baseScreenFragment.signInButton.setOnKeyListener(DpadKeyListener.nonLeft);
                break;
            }
            case 1: {
                BaseScreenFragment baseScreenFragment = this.fragment;
                boolean visibility = visible;
                int value = BaseScreenFragment.DEFAULT_MODE;
                // With visible false the empty views are left as they are and only errorLayout is
                // hidden.
                if (visibility) {
                    baseScreenFragment.hideEmptyViews();
                }
                if (baseScreenFragment.errorLayout != null) {
                    baseScreenFragment.errorLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }

                break;
            }
            default: {
                BaseScreenFragment baseScreenFragment = this.fragment;
                boolean visibility = visible;
                int value = BaseScreenFragment.DEFAULT_MODE;
                if (visibility) {
                    baseScreenFragment.hideEmptyViews();
                }
                if (baseScreenFragment.errorLayout != null) {
                    baseScreenFragment.errorLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }

                break;
            }
        }
    }
}
