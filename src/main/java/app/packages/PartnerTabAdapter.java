/*
 * One adapter that serves two screens, with the constructor fixing the mode. Mode 0 shows
 * PackagesFragment's partners as text tabs, marks the selected one and lets it take focus once.
 * Mode 1 loads PaymentSuccessOrFailureFragment's image URLs through that fragment's Glide manager.
 * The owner is stored as Object and cast per mode, so mode and owner type must match, which both
 * constructors guarantee.
 */
package app.packages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.Helpers;
import com.vimtv.R;

import java.util.ArrayList;

public class PartnerTabAdapter extends RecyclerView.Adapter {
    // 0: partner tabs of PackagesFragment, 1: images of PaymentSuccessOrFailureFragment
    public int mode;
    /**
     * Cast to PackagesFragment in mode 0 and to PaymentSuccessOrFailureFragment in mode 1.
     */
    public final Object owner;

    public PartnerTabAdapter(PackagesFragment packagesFragment, Helpers helpers) {
        this.mode = 0;
        this.owner = packagesFragment;
    }

    public PartnerTabAdapter(PaymentSuccessOrFailureFragment paymentSuccessOrFailureFragment, Helpers helpers) {
        this.mode = 1;
        this.owner = paymentSuccessOrFailureFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(((PackagesFragment) this.owner).activity).inflate(R.layout.partner_item_tab, viewGroup, false);
                return new TextViewHolder(this, view, null);
            default:
                View view2 = LayoutInflater.from(((PaymentSuccessOrFailureFragment) this.owner).context).inflate(R.layout.partner_image_view, viewGroup, false);
                return new ImageViewHolder(this, view2, null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.label.setText(((PackagesFragment) this.owner).partners.get(position).getName());
                PackagesFragment packagesFragment = (PackagesFragment) this.owner;
                // pendingTabFocus is cleared before focusing, so later rebinds, such as scrolling
                // the selected tab back into view, do not pull focus back.
                if (position == packagesFragment.selectedTabIndex && packagesFragment.pendingTabFocus) {
                    packagesFragment.pendingTabFocus = false;
                    textViewHolder.label.requestFocus();
                }
                // Selection is written in both directions so a recycled tab does not stay
                // highlighted.
                textViewHolder.label.setSelected(((PackagesFragment) this.owner).selectedTabIndex == position);
                return;
            default:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                PaymentSuccessOrFailureFragment paymentSuccessOrFailureFragment = (PaymentSuccessOrFailureFragment) this.owner;
                ArrayList arrayList = paymentSuccessOrFailureFragment.imageUrls;
                // A null URL list also makes getItemCount return 0; this guard covers a bind that
                // still reaches here.
                if (arrayList == null) {
                    return;
                }
                // Each entry is cast to String and loaded as a URL into the row's image view.
                paymentSuccessOrFailureFragment.glideManager.load((String) arrayList.get(position)).into(imageViewHolder.imageView);
                return;
        }
    }

    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((PackagesFragment) this.owner).partners.size();
            default:
                ArrayList arrayList = ((PaymentSuccessOrFailureFragment) this.owner).imageUrls;
                return arrayList == null ? 0 : arrayList.size();
        }
    }
}
