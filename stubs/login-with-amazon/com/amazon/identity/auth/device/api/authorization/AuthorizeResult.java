// Stand-in for Login with Amazon's AuthorizeResult (com.amazon.identity.auth.device.api.authorization):
// the outcome of an authorization or token request. A null access token means nobody is signed in.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
    private final String accessToken;
    private final User user;

    public AuthorizeResult(String accessToken, User user) {
        this.accessToken = accessToken;
        this.user = user;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }
}
