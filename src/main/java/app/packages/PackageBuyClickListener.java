/*
 * Handles a press on a package card's buy button by packing that card's package details and the
 * fragment's shared lists into a Bundle, then opening the PAYMENTS screen through
 * FragmentHelperActivity. It also writes PackagesFragment state: currency and packageDuration are
 * stored on the fragment before being copied into the bundle. The fragment's activity must be a
 * FragmentHelperActivity, and selectedTabIndex must be a valid index into fragment.partners, or
 * the click throws.
 */
package app.packages;

import android.os.Bundle;
import android.view.View;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.model.payments.packagefeature.Duration;
import com.evberen.ottsdk.model.payments.packagefeature.Master;

import java.util.ArrayList;

import app.analytics3.AppConstants;
import app.analytics3.PlatformNames;
import app.constants.ScreenType;

public class PackageBuyClickListener implements View.OnClickListener {

    /**
     * master and pkg are the bound card's Master and its first package, fixed when PackageAdapter
     * bound the card.
     */
    public final Master master;
    public final app.packages.PackageAdapter adapter;
    public final com.evberen.ottsdk.model.payments.packagefeature.Package pkg;

    public PackageBuyClickListener(app.packages.PackageAdapter adapter, Master master, com.evberen.ottsdk.model.payments.packagefeature.Package pkg, String partnerName) {
        this.adapter = adapter;
        this.master = master;
        this.pkg = pkg;

    }

    @Override
    public void onClick(View view) {
        // Track the button click event
        app.analytics3.AnalyticsTracker.getInstance().log("PackageFragment > packageBuyButton > onClick");

        // Prepare the package duration list
        ArrayList<Duration> packageDurationSparseArray = new ArrayList<Duration>();
        // Copies each tab's Duration into a new ArrayList on every click, which is what
        // putParcelableArrayList receives.
        for (int position = 0; position < adapter.fragment.tabHolders.size(); position++) {
            Duration packageDurationObj = adapter.fragment.tabHolders.get(position);
            packageDurationSparseArray.add(packageDurationObj);
        }

        // Prepare the bundle with all the required package details
        Bundle args = new Bundle();
        args.putParcelable(AppConstants.packageMasterKey, master);
        args.putParcelableArrayList(AppConstants.packageFeaturesListKey, adapter.fragment.features);
        // Overwrites the fragment's currency on each click, so it always reflects the last card
        // pressed.
        adapter.fragment.currency = pkg.getAttributes().getCurrencySymbol().getValue();
        args.putString("packageItemCurrency", adapter.fragment.currency);
        // Both prices travel as strings, although the card shows only the lower one, so the
        // payments screen can compare list and sale itself.
        args.putString("packageListItemPrice", pkg.getListPrice().toString());
        args.putString("packageSaleItemPrice", pkg.getSalePrice().toString());
        // packageDuration is likewise overwritten per click. The duration lookup after openScreen
        // matches tabs against it.
        adapter.fragment.packageDuration = pkg.getDurationCode();
        args.putString("packageDuration", adapter.fragment.packageDuration);
        args.putString("packageId", pkg.getId().toString());
        // featuresJson is the package's raw feature JSON object serialized, alongside the parsed
        // features list added above.
        args.putString("featuresJson", pkg.getFeatures().toString());
        // operatorName comes from the partner under the currently selected tab, not from the card.
        args.putString("operatorName", adapter.fragment.partners.get(adapter.fragment.selectedTabIndex).getName());
        args.putParcelable(AppConstants.displayButtonsKey, adapter.fragment.displayButtons);
        args.putParcelableArrayList(AppConstants.packageDurationSparseArrayKey, packageDurationSparseArray);
        pkg.getId().toString();

        // Navigate to the fragment using helper activity
        ((FragmentHelperActivity) adapter.fragment.activity).openScreen(ScreenType.PAYMENTS, args);

        // Loop through the available tab holders to find the matching package duration
        for (int position = 0; position < adapter.fragment.tabHolders.size(); position++) {
            String timeFieldName;
            String timePluralUnit = null;

            // Check if the package duration code matches
            if (adapter.fragment.tabHolders.get(position).getCode() != null
                    && adapter.fragment.tabHolders.get(position).getCode().equalsIgnoreCase(adapter.fragment.packageDuration)) {

                timeFieldName = adapter.fragment.tabHolders.get(position).getTimeFieldName();

                if (adapter.fragment.tabHolders.get(position).getTimeUnits() != null) {
                    timePluralUnit = adapter.fragment.tabHolders.get(position).getTimeUnits().toString();
                }
                break;
            }
        }

        // Look up the platform names tracker and the selected partner
        PlatformNames.getInstance();
        adapter.fragment.partners.get(adapter.fragment.selectedTabIndex).getName();
    }
}
