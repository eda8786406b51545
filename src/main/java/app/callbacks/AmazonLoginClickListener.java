package app.callbacks;

import android.view.View;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

/**
 * This class will initiate a login request to an identity provider.<br>
 * <p/>
 * Get the user's consent to read the user profile and address information.
 */
public class AmazonLoginClickListener implements View.OnClickListener {
    public final LoginWithAmazonActivity activity;

    public AmazonLoginClickListener(LoginWithAmazonActivity loginWithAmazonActivity) {
        this.activity = loginWithAmazonActivity;
    }

    /**
     * This requests the profile and postal code scopes.
     */
    @Override
    public void onClick(View v) {
        /*
         * Kick off the authorization process
         */
        final AuthorizeRequest request = new AuthorizeRequest.Builder(activity.requestContext)
                .addScopes(ProfileScope.profile(), ProfileScope.postalCode())
                .build();
        // The outcome is not returned by this call. It arrives later at the listener registered on
        // activity.requestContext.
        AuthorizationManager.authorize(request);
    }
}
