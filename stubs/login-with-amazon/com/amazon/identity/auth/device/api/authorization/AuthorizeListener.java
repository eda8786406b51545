// Stand-in for Login with Amazon's AuthorizeListener (com.amazon.identity.auth.device.api.authorization):
// receives the outcome of AuthorizationManager.authorize through the RequestContext it is registered on.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public abstract class AuthorizeListener implements Listener<AuthorizeResult, AuthError> {

    @Override
    public abstract void onSuccess(AuthorizeResult result);

    @Override
    public abstract void onError(AuthError error);

    public abstract void onCancel(AuthCancellation cancellation);
}
