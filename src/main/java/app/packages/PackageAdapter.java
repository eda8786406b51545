/*
 * Builds one card per entry of the fragment's packages list, reading nearly all its data from
 * shared PackagesFragment state such as features, tabHolders, packageHolders, glideManager and
 * initialFocusIndex. onCreateViewHolder inflates package_item and wraps it in a PackageViewHolder.
 * onBindViewHolder fills the card's title, icon, price, duration label, header text and nested
 * feature list from its PackageInfo, then puts a PackageBuyClickListener on the buy button. The
 * card's first package supplies prices, duration code and feature values, so binding throws on an
 * empty package list. Binding also writes back to the fragment: it can lower initialFocusIndex and
 * can make the outer recycler non-focusable.
 */
package app.packages;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vimtv.R;
import com.evberen.ottsdk.model.payments.packagefeature.Feature;
import com.evberen.ottsdk.model.payments.packagefeature.Master;
import com.evberen.ottsdk.model.payments.packagefeature.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.LogcatLogger;
import app.analytics3.OttApi;
import app.features.FeatureItem;
import app.player.ui.MultiTypeAdapter;
import text.StringUtils2;

public class PackageAdapter extends RecyclerView.Adapter {
    public final app.packages.PackagesFragment fragment;
    /**
     * Holds only the most recently inflated card, because each onCreateViewHolder call overwrites
     * it.
     */
    public View itemView;
    /**
     * Keeps the fragment, whose fields supply every value this adapter binds and whose packages
     * list sizes it.
     */
    public PackageAdapter(app.packages.PackagesFragment fragment, app.dialog.Helpers helper) {
        this.fragment = fragment;
        Resources resources = fragment.getResources();
        int backgroundColor = resources.getColor(R.color.theme_color);
        int color = resources.getColor(R.color.outer_space);
        int blackColor = resources.getColor(R.color.dark_jungle_green4);
        int indigoColor = resources.getColor(R.color.dark_jungle_green2);
        int titleColor = resources.getColor(R.color.theme_color);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the view itself, and
        // makes the card root non-focusable so D-pad focus does not stop on the card itself.
        itemView= LayoutInflater.from(fragment.activity).inflate(R.layout.package_item,parent,false);
        itemView.setFocusable(false);
        return new app.packages.PackageViewHolder(this,itemView,null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        app.packages.PackageViewHolder packageViewHolder = (app.packages.PackageViewHolder) holder;
        // position indexes fragment.packages, the same list getItemCount sizes, so both must
        // change together.
        PackageInfo packageInfo = this.fragment.packages.get(position).getPackageInfo();
        ArrayList<FeatureItem> features = new ArrayList<>();
        List<com.evberen.ottsdk.model.payments.packagefeature.Package> packages = packageInfo.getPackages();

        // Each pass hands every value in fragment.packageHolders to StringUtils2.checkValue. On
        // the last package, the outer recycler is made non-focusable if enableFocus is set.
        int lastPackageIndex = packages.size() - 1;
        for (int i = 0; i < packages.size(); i++) {
            int size = fragment.packageHolders.size();
            for (int j = 0; j < size; j++) {
                StringUtils2.checkValue(fragment.packageHolders.valueAt(j));
            }
            if (i == lastPackageIndex){
                if(fragment.enableFocus){
                    fragment.packagesRecycler.setFocusable(false);
                }
            }
        }

        // One row per feature of the screen's list that the card's first package gives a value.
        JsonObject featuresKeyValue = packages.get(0).getFeatures();
        // Rows follow the order of fragment.features, not the JSON. With feature codes [hd,
        // screens] and first-package JSON {"screens": 2}, only a screens row with value "2" is
        // built. A null JSON object yields no rows, and a feature is skipped if its value is not a
        // primitive or its dataType is null.
        for (int i = 0; featuresKeyValue != null && i < fragment.features.size(); i++) {
            Feature feature = fragment.features.get(i);
            JsonElement featureValue = feature != null && feature.getCode() != null ? featuresKeyValue.get(feature.getCode()) : null;
            if (featureValue != null && featureValue.isJsonPrimitive() && feature.getDataType() != null) {
                FeatureItem item = new FeatureItem();
                item.value = featureValue.getAsString();
                item.dataType = feature.getDataType();
                item.name = feature.getName();
                item.description = feature.getDescription();
                features.add(item);
            }
        }

        // A fresh feature adapter is built on every bind, so a recycled card never keeps the
        // previous package's rows.
        MultiTypeAdapter featuresAdapter = new MultiTypeAdapter(fragment, features, null);

        packageViewHolder.featuresList.setAdapter(featuresAdapter);
        Master Master = packageInfo.getMaster();
        String name = Master.getName();
        packageViewHolder.title.setText(name);
        // A server icon path wins and is loaded through Glide with premiumIcon as placeholder and
        // error image. Otherwise the name picks a bundled drawable, ignoring case: "basic" gives
        // premium, "Classic" gives premium_orange, and anything else, null included, gives
        // premium_red.
        if (Master.getAttributes().getIconPath() != null) {
            fragment.glideManager.load(OttApi.resolveImagePath(Master.getAttributes().getIconPath())).placeholder(fragment.premiumIcon).error(fragment.premiumIcon).into(packageViewHolder.image);
        } else if (name!=null && name.equalsIgnoreCase("Basic")) {
            packageViewHolder.image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.premium));
        } else if (name!=null && name.equalsIgnoreCase("Classic")) {
            packageViewHolder.image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.premium_orange));
        } else {
            packageViewHolder.image.setImageDrawable(fragment.getResources().getDrawable(R.drawable.premium_red));
        }
        // Visibility is reset on every bind because holders are recycled. The subscribed label is
        // hidden first, and the buy button shows only when showPaymentButton is true, taking focus
        // at position 0. A purchased package then swaps the buy button for a non-focusable
        // subscribed label.
        packageViewHolder.subscribedButton.setVisibility(View.GONE);
        if (Master.getAttributes() != null && Master.getAttributes().getShowPaymentButton() != null && Master.getAttributes().getShowPaymentButton()) {
            packageViewHolder.packageButton.setVisibility(View.VISIBLE);
            if(position==0){
                packageViewHolder.packageButton.requestFocus();
            }
        } else {
            packageViewHolder.packageButton.setVisibility(View.GONE);
        }
        if (Master.getAttributes() != null && Master.getAttributes().getPurchased() != null && Master.getAttributes().getPurchased()) {
            packageViewHolder.packageButton.setVisibility(View.GONE);
            packageViewHolder.subscribedButton.setVisibility(View.VISIBLE);
            packageViewHolder.subscribedButton.setFocusable(false);
        }
        // initialFocusIndex only moves down, ending at the smallest bound position with a visible
        // buy button: binding positions 2 and then 1, both with visible buttons, leaves 1.
        if (packageViewHolder.packageButton.getVisibility() == View.VISIBLE) {
            if (position < fragment.initialFocusIndex) {
                fragment.initialFocusIndex = position;
            }
        }

        com.evberen.ottsdk.model.payments.packagefeature.Package chosenPackage = packages.get(0);
        packageViewHolder.currency.setText(chosenPackage.getAttributes().getCurrencySymbol().getValue());
        // Shows the lower price: list 10 and sale 7 shows 7, and when the sale price is equal or
        // higher, the list price is shown.
        if (chosenPackage.getListPrice() > chosenPackage.getSalePrice()) {
            packageViewHolder.price.setText(chosenPackage.getSalePrice().toString());
        } else {
            packageViewHolder.price.setText(chosenPackage.getListPrice().toString());
        }
        // The suffix comes from the first tab whose code matches the package's durationCode,
        // ignoring case: code "month" and a tab whose timeFieldName is "Month" give " /Month".
        // With no match, setText is not called.
        String code = packages.get(0).getDurationCode();
        for (int tabIndex = 0; tabIndex < fragment.tabHolders.size(); tabIndex++) {
            if (fragment.tabHolders.get(tabIndex).getCode() != null && fragment.tabHolders.get(tabIndex).getCode().equalsIgnoreCase(code)) {
                packageViewHolder.duration.setText(" /" + fragment.tabHolders.get(tabIndex).getTimeFieldName());
                break;
            }
        }
        // A null, empty or whitespace-only header hides the subtitle. Any other header is logged
        // and shown.
        if (Master.getAttributes().getHeaderText() == null || Master.getAttributes().getHeaderText().trim().length() <= 0) {
            packageViewHolder.subtitle.setVisibility(View.GONE);
        } else {
            LogcatLogger.log("headerText",Master.getAttributes().getHeaderText());
            packageViewHolder.subtitle.setVisibility(View.VISIBLE);
            packageViewHolder.subtitle.setText(Master.getAttributes().getHeaderText());
        }


        // The listener captures this card's Master and first package, so the buy flow uses exactly
        // what the card displays.
        packageViewHolder.packageButton.setOnClickListener(new PackageBuyClickListener(PackageAdapter.this, Master, chosenPackage, name));
    }


    @Override
    public int getItemCount() {
        return fragment.packages.size();
    }

}
