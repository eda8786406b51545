package app.ui;

import android.view.View;

import app.focus.FocusHandler;

/**
 * The try again action of an error shown by PageCallback. Kind 2 is SectionFragment's page load:
 * the error layout goes away, the progress shows and the page is requested again.
 */
public final class ErrorRetryAction implements FocusHandler {
    public final Object target;
    public final int kind;

    public ErrorRetryAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageShown() {
        if (kind == 2 && target instanceof SectionFragment) {
            SectionFragment fragment = (SectionFragment) target;
            if (!fragment.isAdded()) {
                return;
            }
            if (fragment.errorLayout != null) {
                fragment.errorLayout.setVisibility(View.GONE);
            }
            fragment.applyBackground(true);
            fragment.loadPageContent();
        }
    }
}
