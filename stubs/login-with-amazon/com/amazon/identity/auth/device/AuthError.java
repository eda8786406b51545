// Stand-in for Login with Amazon's AuthError (com.amazon.identity.auth.device): the error a sign-in call reports.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {

    public AuthError(String message) {
        super(message);
    }

    public AuthError(String message, Throwable cause) {
        super(message, cause);
    }
}
