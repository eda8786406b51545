// Stand-in for Login with Amazon's AuthCancellation (com.amazon.identity.auth.device.api.authorization):
// why an authorization ended without a result.
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
    private final String description;

    public AuthCancellation(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AuthCancellation: " + description;
    }
}
