// Stand-in for Login with Amazon's AuthorizationManager (com.amazon.identity.auth.device.api.authorization).
// No sign-in service is built in: authorize answers as a user who cancels, getToken finds no signed-in
// account (a result without an access token), and signOut always succeeds. Answers arrive on the main thread.
// Only when a test has signed an account in (User.signedIn) do authorize and getToken answer with it and a token.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

public final class AuthorizationManager {

    private AuthorizationManager() {
    }

    public static void authorize(AuthorizeRequest request) {
        RequestContext context = request.getRequestContext();
        if (context != null && User.signedIn != null) {
            context.deliverSuccess(new AuthorizeResult("stand-in-token", User.signedIn));
        } else if (context != null) {
            context.deliverCancel(new AuthCancellation("The user cancelled the authorization"));
        }
    }

    public static void getToken(Context context, Scope[] scopes, final Listener<AuthorizeResult, AuthError> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                User user = User.signedIn;
                listener.onSuccess(user != null ? new AuthorizeResult("stand-in-token", user) : new AuthorizeResult(null, null));
            }
        });
    }

    public static void signOut(Context context, final Listener<Void, AuthError> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(null);
            }
        });
    }
}
