package app.packages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

import app.player.ui.MultiTypeAdapter;

/**
 * Holds one feature row: name, check icon and description.
 * Rows and the root view are non-focusable, so D-pad navigation skips feature rows entirely.
 */
public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public TextView featureName;
    public ImageView featureChecked;
    public TextView featureDescription;

    public FeatureViewHolder(MultiTypeAdapter adapter, View itemView) {
        super(itemView);
        // Feature rows are made non-focusable so D-pad focus passes over them.
        itemView.setFocusable(false);
        featureName =  itemView.findViewById(R.id.feature_name);
        featureChecked = itemView.findViewById(R.id.feature_checked);
        featureDescription = itemView.findViewById(R.id.feature_description);

    }

    public FeatureViewHolder(FeatureAdapter featureAdapter, View view) {
        this((MultiTypeAdapter) null, view);
    }

}
