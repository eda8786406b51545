/*
 * Decides where to go after the user's active packages are fetched. If the first package's gateway
 * is "DEMO" in any case, an info popup shows the configured demo-gateway message, and the wrapped
 * callback is notified only when its button is clicked. Otherwise the callback is notified, the
 * browse fragment refreshed and the package screen opened with the caller's plan. With no
 * packages, the same steps run with SUBSCRIBE_PLAN, but only when a user is logged in; with no
 * logged user nothing happens. The origin screen and request code depend on which activity hosts
 * the flow.
 */
package app.analytics3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.vimtv.R;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;

import java.util.HashMap;
import java.util.List;

import app.analytics3.AnalyticsTracker;
import app.constants.DialogType;
import app.constants.PlanAction;
import app.constants.ScreenType;

public class PaymentGatewayCallback implements PaymentManager.PaymentCallback {
    public final Activity activity;
    public final ResultCallback callback;
    public final PlanAction plan;
    public final String source;

    public PaymentGatewayCallback(Activity activity, ResultCallback callback, PlanAction plan, String source) {
        this.activity = activity;
        this.callback = callback;
        this.plan = plan;
        this.source = source;
    }

    @Override
    public void onSuccess(Object response) {
        List<ActivePackagesResponse> activePackagesResponse = (List<ActivePackagesResponse>) response;
        AnalyticsTracker.getInstance().logWarning("w" + " getMyPaymentGateway > onSuccess");
        // Defaults are HOME and 118; inside a PlayerActivity they become PLAYER and 116, so the
        // package screen can tell which kind of screen opened it.
        ScreenType currentScreen = ScreenType.HOME;
        int requestCode = 118;
        if (activePackagesResponse.size() > 0) {
            // Only the first package's gateway is checked, so a DEMO gateway further down the list
            // does not trigger the popup.
            String gateWay = activePackagesResponse.get(0).getGateway();
            if (gateWay != null && gateWay.equalsIgnoreCase("DEMO")) {
                HashMap<String, String> messageMap = new HashMap<>();
                messageMap.put("dialog_key_message", OttApi.getAppConfigs().getDEMO_GATEWAY_ERROR_MESSAGE());
                messageMap.put("dialog_key_action_label", activity.getString(R.string.action_okay));
                NavigationHelper.showCustomDialog((FragmentActivity) activity, DialogType.DIALOG_INFO_POPUP, messageMap, null,
                        new dialog.DialogCallback() {
                            @Override
                            public void onButtonClick(android.widget.Button clicked, Object payload) {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
            } else {
                AppPreferences appPreferences = AppPreferences.getInstance(activity);
                if (activity instanceof PlayerActivity) {
                    // The pause flag is saved before the package screen opens, and only when the
                    // host is a PlayerActivity.
                    appPreferences.putBoolean("pref_key_player_need_pause", true);
                    currentScreen = ScreenType.PLAYER;
                    requestCode = 116;
                }

                // The callback is notified before the refresh and navigation, and a null callback
                // is allowed in this branch.
                if (callback != null) {
                    callback.onSuccess(null);
                }

                NavigationHelper.refreshBrowseFragment((FragmentActivity) activity);

                // This branch passes the caller's plan, while the no-package branch always passes
                // SUBSCRIBE_PLAN.
                NavigationHelper.openFragmentHelperWithPlan((FragmentActivity) activity, ScreenType.PACKAGE, currentScreen, plan, requestCode, source, "");
            }
        } else {
            if (OttApi.getPreferenceManager().getLoggedUser() != null) {
                AppPreferences appPreferences = AppPreferences.getInstance(activity);
                if (activity instanceof PlayerActivity) {
                    appPreferences.putBoolean("pref_key_player_need_pause", true);
                    currentScreen = ScreenType.PLAYER;
                    requestCode = 116;
                } else {
                    requestCode = 118;
                }

                // This check runs after the PlayerActivity check, so a MainActivity host always
                // ends with HOME and 118.
                if (activity instanceof MainActivity) {
                    requestCode = 118;
                    currentScreen = ScreenType.HOME;
                }

                callback.onSuccess(null);
                NavigationHelper.refreshBrowseFragment((FragmentActivity) activity);
                NavigationHelper.openFragmentHelperWithPlan((FragmentActivity) activity, ScreenType.PACKAGE, currentScreen, PlanAction.SUBSCRIBE_PLAN, requestCode, source, "");
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().logWarning("w" + " getMyPaymentGateway > onFailure");
        // Failures reach the wrapped callback through onSuccess with the Error as the result
        // object, so the receiver has to check the type of what it gets.
        callback.onSuccess(error);
    }
}
