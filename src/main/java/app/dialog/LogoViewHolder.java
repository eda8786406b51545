/*
 * Holds one partner logo cell whose root view must be an AppCompatImageView.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public class LogoViewHolder extends RecyclerView.ViewHolder {

    public LogoViewHolder(
            @NonNull PartnerLogoAdapter adapter,
            @NonNull View view
    ) {
        super(view);
        // Throws ClassCastException if the inflated root is not an AppCompatImageView.
        AppCompatImageView image = (AppCompatImageView) view;
    }
}
