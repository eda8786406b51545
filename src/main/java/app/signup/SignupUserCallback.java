/*
 * Receives the outcome of the paid sign-up request started by ActionButtonClickListener and
 * reaches the form through that listener's fragment. On the payment path it saves the email, trims
 * the back stack and launches IAPActivity with the fragment's package details. Other failures show
 * their message in the fragment's failure popup. A success shows a configured retry-failure
 * message when one is set and otherwise opens the splash screen. Each callback first checks that
 * the fragment is still added.
 */
package app.signup;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ErrorDetails;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

import app.analytics3.AppPreferences;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;

public class SignupUserCallback implements UserManager.UserCallback {
    public final ActionButtonClickListener owner;
    /**
     * The submitted email, saved to preferences and forwarded to the payment screen on the payment
     * path.
     */
    public final String email;
    public final String password;

    public SignupUserCallback(ActionButtonClickListener owner, String email, String password) {
        this.owner = owner;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.owner.fragment.isAdded()) {
            int intValue;
            this.owner.fragment.showProgress(false);
            // With a null error the progress indicator is hidden and nothing else is shown.
            if (error != null) {
                intValue = error.getCode().intValue();
                // Only -600 with details holding a non-empty reference id opens the payment
                // screen; every other case, including missing details, shows the error's message
                // in the failure popup.
                if (intValue == -600) {
                    ErrorDetails details = error.getDetails();
                    if (details != null) {
                        String referenceId = details.getReferenceId();
                        if (referenceId != null && !referenceId.equalsIgnoreCase("")) {
                            // The preference write is wrapped so that a failure there does not
                            // stop the payment screen from opening.
                            try {
                                AppPreferences instance = AppPreferences.getInstance(this.owner.fragment.activity);
                                instance.putString("pref_key_sign_up_email_id", this.email);
                            } catch (Exception e) {
                            }
                            SignUpFormFragment fragment = this.owner.fragment;
                            Activity activity = fragment.activity;
                            // Pops only when more than one entry exists, so the last entry stays;
                            // with a count of 2, one entry is popped and one remains.
                            if (activity != null && ((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                ((FragmentActivity) fragment.activity).getSupportFragmentManager().popBackStack();
                            }
                            // The payment activity gets the package fields copied from the
                            // fragment plus the reference id and email under these extra keys.
                            Intent intent = new Intent(fragment.activity, IAPActivity.class);
                            intent.putExtra("iap_package_id", fragment.iapPackageId);
                            intent.putExtra("iap_is_free_trial", fragment.isFreeTrial);
                            intent.putExtra("package_id", fragment.packageId);
                            intent.putExtra("signup_reference_id", referenceId);
                            intent.putExtra("iap_package_name", fragment.packageName);
                            intent.putExtra("iap_package_currency", fragment.packageCurrency);
                            intent.putExtra("iap_package_currency_value", fragment.packageCurrencyValue);
                            intent.putExtra("pref_key_user_email_id", this.email);
                            // The payment result returns to the activity's onActivityResult under
                            // request code 111.
                            fragment.activity.startActivityForResult(intent, 111);
                            fragment.activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        } else {
                            SignUpFormFragment.showFailurePopup(this.owner.fragment, error.getMessage());
                        }
                    } else {
                        SignUpFormFragment.showFailurePopup(this.owner.fragment, error.getMessage());
                    }
                } else {
                    SignUpFormFragment.showFailurePopup(this.owner.fragment, error.getMessage());
                }
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        // Requires both an attached fragment and a non-null activity, since every branch navigates
        // from that activity.
        if (this.owner.fragment.isAdded() && this.owner.fragment.activity != null) {
            try {
                Configs configs = OttApi.getPreferenceManager().getConfigurationData().getConfigs();
                // Missing configs go straight to the splash screen.
                if (configs == null) {
                    NavigationHelper.openSplashScreen(this.owner.fragment.activity);
                    return;
                }
                String pendingInAppReTryFailureMessage2 = configs.getPendingInAppReTryFailureMessage2();
                if (pendingInAppReTryFailureMessage2 != null && !pendingInAppReTryFailureMessage2.equalsIgnoreCase("")) {
                    SignUpFormFragment.showFailurePopup(this.owner.fragment, pendingInAppReTryFailureMessage2);
                } else {
                    NavigationHelper.openSplashScreen(this.owner.fragment.activity);
                }
            } catch (Exception e) {
                NavigationHelper.openSplashScreen(this.owner.fragment.activity);
            }
        }
    }

    @Override
    public void onEmptySuccess() {
        // An empty success is only logged, and the form is left unchanged.
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
