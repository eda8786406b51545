/*
 * Forwards each focus change to the fragment so it can restyle a link: mode 0 targets the terms
 * link, any other mode targets the privacy policy link, and the gained-or-lost flag is passed
 * through unchanged.
 */
package app.signup;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final SignUpFormFragment fragment;

    public FocusChangeListener(SignUpFormFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void handleFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                this.fragment.setupTermsLink(hasFocus);
                return;
            default:
                this.fragment.setupPrivacyPolicyLink(hasFocus);
                return;
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        handleFocusChange(view, hasFocus);
    }
}
