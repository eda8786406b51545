package app.signup;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final SignUpFormFragment fragment;

    public FocusChangeListener(SignUpFormFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void handleFocusChange(View view, boolean z10) {
        switch (this.mode) {
            case 0:
                this.fragment.setupTermsLink(z10);
                return;
            default:
                this.fragment.setupPrivacyPolicyLink(z10);
                return;
        }
    }

    @Override
    public final void onFocusChange(View view, boolean z10) {
        handleFocusChange(view, z10);
    }
}
