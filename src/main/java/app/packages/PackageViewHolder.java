/*
 * Looks up a package card's views once, so PackageAdapter can fill them on each bind. It also sets
 * up the nested feature list with a vertical LinearLayoutManager. The feature list is
 * non-focusable, while the buy button is focusable in touch mode and gets a KeyHandler, so D-pad
 * keys on a card are handled through the buy button.
 */
package app.packages;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.ui.KeyHandler;

public class PackageViewHolder extends RecyclerView.ViewHolder {
    public final app.packages.PackageAdapter adapter;
    public ImageView image;
    public TextView title;
    public TextView currency;
    public TextView price;
    public TextView duration;
    public TextView subtitle;
    public RecyclerView featuresList;
    public Button packageButton;
    public Button subscribedButton;

    public PackageViewHolder(final app.packages.PackageAdapter adapter, View itemView, app.dialog.Helpers helper) {
        super(itemView);

        this.adapter = adapter;

        image = itemView.findViewById(R.id.package_item_image);
        title = itemView.findViewById(R.id.package_item_title);
        currency = itemView.findViewById(R.id.package_item_currency);
        price = itemView.findViewById(R.id.package_item_price);
        duration = itemView.findViewById(R.id.package_item_duration);
        subtitle = itemView.findViewById(R.id.package_item_subtitle);
        featuresList = itemView.findViewById(R.id.package_item_features_recyclerView);
        packageButton = itemView.findViewById(R.id.package_id);
        subscribedButton = itemView.findViewById(R.id.subscribed_btn);
        // Uses the fragment's activity as context, so adapter.fragment must already be set when
        // holders are created.
        LinearLayoutManager layoutManager=new LinearLayoutManager(adapter.fragment.activity,LinearLayoutManager.VERTICAL,false);
        featuresList.setLayoutManager(layoutManager);
        featuresList.setFocusable(false);
        // Without focusable-in-touch-mode, the requestFocus made for position 0 during binding
        // would be refused while the device is in touch mode.
        packageButton.setFocusableInTouchMode(true);
        packageButton.setOnKeyListener(new KeyHandler(this,adapter,2));
    }

}
