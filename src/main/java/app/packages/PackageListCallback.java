package app.packages;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;

import java.util.ArrayList;

/**
 * Answer to the plans screen's request (PaymentManager.getPackagesGeneric): fills its partner tabs, packages,
 * duration tabs, features and payment buttons, or shows the server's message in the screen's error layout.
 */
public class PackageListCallback implements PaymentManager.PaymentCallback<PackageGeneric> {
    public final PackagesFragment owner;

    public PackageListCallback(PackagesFragment packagesFragment) {
        this.owner = packagesFragment;
    }

    @Override
    public void onSuccess(PackageGeneric response) {
        // Answers that arrive after the screen is gone are dropped.
        if (!this.owner.isAdded()) {
            return;
        }
        // The adapters count these lists, so a missing one is kept as an empty list.
        this.owner.partners = response.getPartners() != null ? response.getPartners() : new ArrayList();
        this.owner.packages = response.getPackages() != null ? response.getPackages() : new ArrayList();
        this.owner.tabHolders.clear();
        if (response.getDurations() != null) {
            for (int i = 0; i < response.getDurations().size(); i++) {
                this.owner.tabHolders.put(i, response.getDurations().get(i));
            }
        }
        this.owner.features = response.getFeatures() != null ? new ArrayList(response.getFeatures()) : new ArrayList();
        this.owner.displayButtons = response.getDisplayButtons();
        this.owner.hideEmptyViews();
        this.owner.applyBackground(false);
        this.owner.setContentVisibility(true, true);
        // Binding the selected tab and the first package with a Buy button gives them focus.
        this.owner.partnersTabs.getAdapter().notifyDataSetChanged();
        this.owner.packagesRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.owner.isAdded()) {
            this.owner.applyBackground(false);
            this.owner.setContentVisibility(false, false);
            // Try again shows the page again (onPageShown), which asks once more.
            this.owner.showError(true, error.getMessage(), null, this.owner);
        }
    }
}
