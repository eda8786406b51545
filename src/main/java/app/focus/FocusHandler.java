package app.focus;

/**
 * Told when the user asks a screen to try again (the error layout's "try again" button). A screen
 * that only knows how to show its page again implements onPageShown, which a retry then runs.
 */
public interface FocusHandler {

    default void onComplete() {
        onPageShown();
    }

    /** Shows the screen's page (again). */
    default void onPageShown() {
    }
}
