package app.details;

/**
 * Shows an error on the details page from the UI thread (posted by DetailsLoadCallback for a page
 * that is not found). showRetry false leaves the try-again button hidden.
 */
public final class ShowErrorRunnable implements Runnable {
    public final SectionDetailsFragment fragment;
    public final boolean showRetry;
    public final String message;
    public final String description;

    public ShowErrorRunnable(SectionDetailsFragment fragment, boolean showRetry, String message, String description) {
        this.fragment = fragment;
        this.showRetry = showRetry;
        this.message = message;
        this.description = description;
    }

    @Override
    public void run() {
        fragment.showError(showRetry, message, description, null);
    }
}
