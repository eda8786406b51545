/*
 * Receives the result of a package lookup from the payment manager for the details fragment. On
 * failure, the background overlay comes down, loading is set true while the fragment is added, and
 * the error message is read. On success, the first package of the first entry is picked out when
 * every link of that chain is present, then loading is turned off and the overlay removed.
 */
package app.details;

import androidx.fragment.app.Fragment;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.PackageInfo;
import com.evberen.ottsdk.model.payments.PackagesV2;

import java.util.HashMap;
import java.util.List;

public class PackagesCallback implements PaymentManager.PaymentCallback {
    public final SectionDetailsFragment fragment;

    public PackagesCallback(SectionDetailsFragment sectionDetailsFragment) {
        fragment = sectionDetailsFragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The progress overlay that loadPackages put up comes off whatever the answer.
        fragment.applyBackground(false);
        if (fragment.isAdded()) {
            fragment.setLoading(true);
            Fragment fragment2 = fragment;
            // error must be non-null here, because its message is read without a check.
            String message = error.getMessage();
            if (fragment2.isAdded()) {
                HashMap hashMap = new HashMap();
                hashMap.put("dialog_key_message", message);
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast straight to List, so any other type throws here; null passes the
        // cast and is handled by the check below.
        List list = (List) response;
        PackageInfo.Package packageInfo;
        if (fragment.isAdded()) {
            // Each link is checked in turn: a non-empty list, package info on the first entry, a
            // non-empty package list, and an id on the first package. If any link is missing,
            // nothing is picked.
            if (list != null && list.size() > 0 && ((PackagesV2) list.get(0)).getPackageInfo() != null && ((PackagesV2) list.get(0)).getPackageInfo().getPackages() != null && !((PackagesV2) list.get(0)).getPackageInfo().getPackages().isEmpty() && ((PackageInfo.Package) ((PackagesV2) list.get(0)).getPackageInfo().getPackages().get(0)).getId() != null) {
                packageInfo = (PackageInfo.Package) ((PackagesV2) list.get(0)).getPackageInfo().getPackages().get(0);
            }

        }
        // Runs whether or not the fragment is added, so the loading state and overlay are always
        // reset on success.
        fragment.setLoading(false);
        fragment.applyBackground(false);
    }
}
