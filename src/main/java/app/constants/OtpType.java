/*
 * Pairs each one-time-password purpose with the string in value; for example, FORGOT_PWD maps to
 * "update_password".
 */
package app.constants;

public enum OtpType {
    VERIFY_EMAIL("verify_email"),
    SIGNIN_OTP("signin"),
    SIGNUP_OTP("signup"),
    FORGOT_PWD("update_password"),
    VERIFY_MOBILE("verify_mobile"),
    NEW_MOBILE("newmobile"),
    LOGIN("login");

    public String value = "";


    OtpType(String value) {
        this.value = value;
    }
}
