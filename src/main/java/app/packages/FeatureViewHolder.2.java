package app.packages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

/**
 * Rows and the root view are non-focusable, so D-pad navigation skips feature rows entirely.
 */
public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView checkedIcon;
    public TextView descriptionView;

    public FeatureViewHolder(FeatureAdapter featureAdapter, View view) {
        super(view);
        view.setFocusable(false);
        this.nameView = (TextView) view.findViewById(R.id.feature_name);
        this.checkedIcon = (ImageView) view.findViewById(R.id.feature_checked);
        this.descriptionView = (TextView) view.findViewById(R.id.feature_description);
    }
}
