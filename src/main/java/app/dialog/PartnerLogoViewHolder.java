/*
 * Holds a RecyclerView row showing a partner logo, finding the image view once at creation; it
 * uses the same view id as ContentPartnerViewHolder.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class PartnerLogoViewHolder extends RecyclerView.ViewHolder {

    public ImageView partnerLogo;

    public PartnerLogoViewHolder(PartnerLogoAdapter adapter, View itemView) {
        super(itemView);
        this.partnerLogo = (ImageView) itemView.findViewById(R.id.content_partner_item);

    }


}
