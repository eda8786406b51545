package com.evberen.ott.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.vimtv.R;

import app.dispatch.ViewClickHandler;

import app.callbacks.AmazonAuthListener;
import app.callbacks.AmazonLoginClickListener;

import drm.session.MixedCallbackAdapter;

/**
 * Activity for logging in and logging out with Login with Amazon.
 */
public class LoginWithAmazonActivity extends Activity
{
    public static final int NONE = 0;

    public ImageButton loginButton;

    // Authorization request context
    public RequestContext requestContext;

    public Button logoutButton;
    public ProgressBar progressBar;

    public boolean isLoggedIn;

    public AppCompatTextView profileInfoView;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        (this.requestContext = RequestContext.create(this)).registerListener(new AmazonAuthListener(this, 0));
        this.setContentView(R.layout.activity_login_with_amazon);
        (this.loginButton = (ImageButton)this.findViewById(R.id.login_with_amazon)).setOnClickListener(new AmazonLoginClickListener(this));
        final View viewById = this.findViewById(R.id.logout);
        viewById.setOnClickListener(new ViewClickHandler(this, 12));
        final String string = this.getString(R.string.logout);
        this.profileInfoView = (AppCompatTextView)this.findViewById(R.id.profile_info);
        this.logoutButton = (Button) viewById;
        this.logoutButton.setText(string);
        this.progressBar = (ProgressBar)this.findViewById(R.id.log_in_progress);
    }
    
    /**
     * Resets the login and logout views to the logged out state and shows the default message.
     *
     * @param loginWithAmazonActivity The LoginWithAmazonActivity to update the views of
     */
    public static void resetLoginState(final LoginWithAmazonActivity loginWithAmazonActivity) {
        // The login button shows and the logout button is removed.
        loginWithAmazonActivity.loginButton.setVisibility(View.VISIBLE);
        loginWithAmazonActivity.logoutButton.setVisibility(View.GONE);
        // Must be cleared before setLoadingState(false), which picks the button to show from it.
        loginWithAmazonActivity.isLoggedIn = false;
        loginWithAmazonActivity.setLoadingState(false);
        loginWithAmazonActivity.profileInfoView.setText(loginWithAmazonActivity.getString(R.string.default_message));
    }
    
    /**
     * Set the visibility of the login and logout views
     *
     * @param isLoading If true, the login and logout views will be hidden and the "loading view"
     *            is shown Otherwise the login/logout view will be shown depending on login
     *            state, and the "loading view" will be hidden.
     */
    public final void setLoadingState(final boolean isLoading) {
        // Loading hides both buttons and the profile text, leaving only the progress bar.
        if (isLoading) {
            this.loginButton.setVisibility(View.GONE);
            this.logoutButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.profileInfoView.setVisibility(View.GONE);
        }
        else {
            // Only one button is made visible; the other keeps its current visibility, so callers
            // changing login state must hide it themselves.
            if (this.isLoggedIn) {
                this.logoutButton.setVisibility(View.VISIBLE);
            }
            else {
                this.loginButton.setVisibility(View.VISIBLE);
            }
            this.progressBar.setVisibility(View.GONE);
            this.profileInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Login with Amazon request context needs this call to deliver the result of an
        // authorization that completed while the activity was in the background.
        this.requestContext.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start requests a token for the profile and postal code scopes; the outcome is
        // handled by the callback adapter, not here.
        AuthorizationManager.getToken(this, new Scope[]{ProfileScope.profile(), ProfileScope.postalCode()}, new MixedCallbackAdapter(this, 16));
    }
}
