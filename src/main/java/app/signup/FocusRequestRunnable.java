/*
 * Moves focus to the fragment's on-screen keyboard list when run; both mode branches issue the
 * same request, so the mode stored at construction does not change the outcome.
 */
package app.signup;

public class FocusRequestRunnable implements Runnable {
    public final int mode;
    public final SignUpFormFragment fragment;

    public FocusRequestRunnable(SignUpFormFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void requestKeyboardFocus() {
        switch (this.mode) {
            case 0:
                this.fragment.keyboardRecyclerView.requestFocus();
                return;
            default:
                this.fragment.keyboardRecyclerView.requestFocus();
                return;
        }
    }

    @Override
    public final void run() {
        requestKeyboardFocus();
    }
}
