package app.signin;

/**
 * Handles the reply of the OTP sign-in that is sent without the force-login flag (Boolean.FALSE).
 * The reply is the same user-status reply as for the plain OTP sign-in: statuses 1 and 3 finish
 * the screen, any other status and any failure show a failure popup.
 */
public class OtpLoginCallback extends SigninUserCallback {

    public OtpLoginCallback(OtpSignInFragment fragment) {
        super(fragment);
    }
}
