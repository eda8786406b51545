/*
 * Runnable that hides the fragment's empty views and then reloads its page.
 */
package app.details;

public final class BrowseRefreshTask implements Runnable {
    public final SectionDetailsFragment fragment;

    /**
     * Only the fragment is kept; showError, message and subMessage are ignored.
     */
    public BrowseRefreshTask(SectionDetailsFragment fragment, boolean showError, String message, String subMessage) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.hideEmptyViews();
        this.fragment.reloadPage();
    }
}
