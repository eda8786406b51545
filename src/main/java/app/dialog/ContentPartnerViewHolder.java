/*
 * Holds a RecyclerView row for a content partner, looking up the partner image view once when the
 * row is created so binding can reuse it.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class ContentPartnerViewHolder extends RecyclerView.ViewHolder {
    public ImageView contentPartnerImage;

    public ContentPartnerViewHolder(PartnerLogoAdapter adapter, View itemView) {
        super(itemView);
        this.contentPartnerImage = (ImageView) itemView.findViewById(R.id.content_partner_item);

    }



}
