/*
 * Backs two lists of a PaymentFragment, chosen by mode: mode 0 shows package feature rows, and any
 * other mode shows payment option cards. Every bind reads shared state on the owning fragment:
 * selectedOption decides which card is checked, qrVisible decides whether that card takes focus,
 * and activity supplies the inflater and Glide context. Each payment card gets a DpadKeyListener
 * built with its position. setFirstFocus uses the fragment's optionsRecycler to put focus back on
 * the selected card.
 */
package app.packages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.dialog.Helpers;
import app.features.FeatureItem;
import app.leanback.DpadKeyListener;
import com.vimtv.R;
import com.evberen.ott.ui.fragment.packages.PaymentOption;

import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter {
    // 0: package features, otherwise payment options
    public int mode;
    /**
     * The fragment whose selectedOption, qrVisible, optionsRecycler and activity the rows read;
     * creating a feature row also resets its resendCount.
     */
    public final PaymentFragment owner;
    /**
     * Holds FeatureItem objects in mode 0 and PaymentOption objects otherwise; the casts in
     * onBindViewHolder depend on this.
     */
    public List items;

    public FeatureAdapter(PaymentFragment paymentFragment, List list, int mode) {
        this.mode = mode;
        this.owner = paymentFragment;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // Mode 0 reports an empty list when items is null; other modes call size() directly, so
        // they need a non-null list.
        switch (this.mode) {
            case 0:
                List list = this.items;
                if (list != null) {
                    return list.size();
                }
                return 0;
            default:
                return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean checked = false;
        switch (this.mode) {
            case 0:
                FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
                FeatureItem featureItem = (FeatureItem) this.items.get(position);
                String type = featureItem.dataType;
                String value = featureItem.value;
                // Only boolean features whose value is "true" (case ignored) are shown. A boolean
                // feature with "false", or a feature of any other type, is set to GONE so it takes
                // no space in the list.
                if (type.equalsIgnoreCase("boolean")) {
                    if (value.equalsIgnoreCase("true")) {
                        featureViewHolder.featureName.setText(((FeatureItem) this.items.get(position)).name);
                        featureViewHolder.featureDescription.setText(((FeatureItem) this.items.get(position)).description);
                        featureViewHolder.featureName.setVisibility(View.VISIBLE);
                        featureViewHolder.featureDescription.setVisibility(View.VISIBLE);
                        featureViewHolder.featureChecked.setVisibility(View.VISIBLE);
                    } else {
                        // Each branch sets visibility explicitly because a recycled holder may
                        // still be visible from an earlier item.
                        featureViewHolder.featureName.setVisibility(View.GONE);
                        featureViewHolder.featureDescription.setVisibility(View.GONE);
                        featureViewHolder.featureChecked.setVisibility(View.GONE);
                    }
                } else {
                    featureViewHolder.featureName.setVisibility(View.GONE);
                    featureViewHolder.featureDescription.setVisibility(View.GONE);
                    featureViewHolder.featureChecked.setVisibility(View.GONE);
                }
                // None of the feature views take focus, so D-pad navigation passes over the
                // feature list.
                featureViewHolder.featureDescription.setFocusable(false);
                featureViewHolder.featureChecked.setFocusable(false);
                featureViewHolder.featureName.setFocusable(false);
                return;
            default:
                PaymentOptionViewHolder paymentOptionViewHolder = (PaymentOptionViewHolder) holder;
                paymentOptionViewHolder.radioButton.setFocusable(false);
                RadioButton radioButton = paymentOptionViewHolder.radioButton;
                // The check state is written in both directions so a recycled card does not keep
                // an earlier check.
                if (position == this.owner.selectedOption) {
                    checked = true;
                }
                radioButton.setChecked(checked);
                paymentOptionViewHolder.itemView.setFocusable(true);
                PaymentFragment paymentFragment = this.owner;
                // Focus is pulled only to the selected card while the QR section is showing, so a
                // rebind after a selection change returns focus to that card.
                if (position == paymentFragment.selectedOption && paymentFragment.qrVisible) {
                    paymentOptionViewHolder.itemView.requestFocus();
                }
                // A null or empty title or subtitle leaves the view's current text as it is.
                if (((PaymentOption) this.items.get(position)).title != null && !((PaymentOption) this.items.get(position)).title.isEmpty()) {
                    paymentOptionViewHolder.titleView.setText(((PaymentOption) this.items.get(position)).title);
                }
                if (((PaymentOption) this.items.get(position)).subtitle != null && !((PaymentOption) this.items.get(position)).subtitle.isEmpty()) {
                    paymentOptionViewHolder.descriptionView.setText(((PaymentOption) this.items.get(position)).subtitle);
                }
                // QR options and link options differ only in their icon and background drawable.
                if (((PaymentOption) this.items.get(position)).isQRCode) {
                    Glide.with(this.owner.activity).load(R.drawable.payment_scan_option).into(paymentOptionViewHolder.imageView);
                    paymentOptionViewHolder.layout.setBackgroundResource(R.drawable.paymnet_mode_1_gradient);
                } else {
                    Glide.with(this.owner.activity).load(R.drawable.pay_secure_link).into(paymentOptionViewHolder.imageView);
                    paymentOptionViewHolder.layout.setBackgroundResource(R.drawable.paymnet_mode_link_gradient);
                }
                // A new listener is set on each bind so it always carries this row's current
                // position.
                paymentOptionViewHolder.itemView.setOnKeyListener(new DpadKeyListener(this, position, 1));
                return;
        }
    }

    /**
     * Gives focus to the row of the selected payment option, or to the first row when that one is
     * not laid out.
     */
    public void setFirstFocus() {
        RecyclerView list = this.owner.optionsRecycler;
        if (list == null || getItemCount() == 0) {
            return;
        }
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. For
        // example, with selectedOption 3 and only rows 0 to 2 attached, focus falls back to row 0;
        // if row 0 is also absent, nothing is focused.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(this.owner.selectedOption);
        if (holder == null) {
            holder = list.findViewHolderForAdapterPosition(0);
        }
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                // Feature rows are inflated with the owner's activity and made non-focusable. Each
                // time a feature row is created, the fragment's resendCount goes back to 0.
                View view = LayoutInflater.from(this.owner.activity).inflate(R.layout.packages_feature_item, viewGroup, false);
                view.setFocusable(false);
                this.owner.resendCount = 0;
                return new FeatureViewHolder(this, view);
            default:
                // Payment cards are inflated with the parent's context rather than the owner's
                // activity.
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_payment_option, viewGroup, false);
                return new PaymentOptionViewHolder(this, viewInflate);
        }
    }

    /**
     * Always builds the feature-list mode; the helpers argument is not stored.
     */
    public FeatureAdapter(PaymentFragment paymentFragment, List list, Helpers helpers) {
        this.mode = 0;
        this.owner = paymentFragment;
        this.items = list;
    }
}
