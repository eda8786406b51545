/*
 * Retries a page load for the grid fragment held by a PageLoadCallback. Mode 0, mode 1 and every
 * other mode behave the same way: each clears the fragment's isLoading flag and then calls
 * loadViewAll.
 */
package app.ui;

import ui.GridFragment;
import app.focus.FocusHandler;

public final class RetryHandler implements FocusHandler {
    public final PageLoadCallback holder;

    public final int mode;
    public RetryHandler(PageLoadCallback holder, int mode) {
        this.mode=mode;
        this.holder=holder;
    }

    @Override
    public final void onComplete() {
        switch (mode) {
            case 0: {
                GridFragment f = holder.fragment;
                f.isLoading = false;
                f.loadViewAll();

                break;
            }
            case 1: {
                GridFragment f = holder.fragment;
                f.isLoading = false;
                f.loadViewAll();

                break;
            }
            default: {
                GridFragment f = holder.fragment;
                f.isLoading = false;
                f.loadViewAll();

            }
        }
    }
}
