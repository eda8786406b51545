/*
 * Receives the active-packages result for the account screen, rebuilds the fragment's adapter from
 * it, and then asks the fragment to refresh its content. Both results are dropped once the
 * fragment is detached. Both also hide the browse progress bar first, when one exists.
 */
package app.settings;

import android.view.View;

import com.vimtv.R;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;

import java.util.List;

import app.constants.ScreenType;
import network.NetworkUtils;

public class PackagesResultCallback implements PaymentManager.PaymentCallback {
    public final ManageAccountFragment fragment;

    public PackagesResultCallback(ManageAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            if (fragment.browseFragment != null)
                fragment.browseFragment.hideProgressBar();
            // While online, a failure shows the error message inside the account list. While
            // offline, it shows the connection error screen instead.
            if (NetworkUtils.isConnected(fragment.activity)) {
                fragment.adapter = new AccountAdapter(fragment.activity, ScreenType.ACCOUNT, error.getMessage());
                ManageAccountFragment.refreshContent(fragment);
            } else {
                ManageAccountFragment.showConnectionError(fragment);
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        List<ActivePackagesResponse> packages = (List<ActivePackagesResponse>) object;
        // Success also does nothing when the activity is missing or finishing, because the new
        // adapter is built from that activity.
        if (fragment.isAdded() && fragment.activity != null && !fragment.activity.isFinishing()) {
            if (fragment.browseFragment != null)
                fragment.browseFragment.hideProgressBar();
            fragment.tryAgainButton.setVisibility(View.GONE);
            if (packages.size() > 0) {
                // The first package is kept as the fragment's active package. An empty list builds
                // the adapter around the no-subscription message instead.
                fragment.activePackages = packages.get(0);
                fragment.adapter = new AccountAdapter(fragment.activity, ScreenType.ACCOUNT, packages);
            } else {
                fragment.adapter = new AccountAdapter(fragment.activity, ScreenType.ACCOUNT, fragment.getResources().getString(R.string.no_subscription));
            }

            // initialLoad is cleared as soon as any package is not marked unsubscribed. For
            // example, with two packages where only the second is still subscribed, the second
            // pass clears it. A list where every package is unsubscribed leaves it unchanged.
            for (int i = 0; i < packages.size(); i++) {
                if (!packages.get(i).getIsUnSubscribed()) {
                    fragment.initialLoad = false;
                }
            }
            ManageAccountFragment.refreshContent(fragment);
        }
    }

}
