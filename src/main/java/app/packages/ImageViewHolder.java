package app.packages;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.Helpers;

/**
 * View holder for a single image item.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    /**
     * The Image view.
     */
    public ImageView imageView;

    /**
     * Instantiates a new image view holder.
     *
     * @param v the item view, an ImageView
     */
    public ImageViewHolder(PartnerTabAdapter adapter, final View v, final Helpers helpers) {
        super(v);
        // The item view must itself be an ImageView, or this cast throws ClassCastException.
        imageView = (ImageView) v;
    }
}
