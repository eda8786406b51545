/*
 * Feeds a RecyclerView with partner logos that Glide loads from a URL list, optionally followed by
 * one extra cell showing a "more" icon. onCreateViewHolder inflates the logo layout,
 * onBindViewHolder chooses a URL or the icon by position, and getItemCount adds the extra cell
 * when hasMore is set.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import java.util.List;

import text.StringUtils2;

public class PartnerLogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CustomDialogFragment dialogFragment;
    public final List<String> logoUrls;
    /**
     * When true, one trailing cell sits just past the last URL.
     */
    public boolean hasMore = false;

    public PartnerLogoAdapter(
            @NonNull CustomDialogFragment fragment,
            List<String> urls,
            boolean showMore
    ) {
        this.dialogFragment = fragment;
        this.logoUrls = urls;
        this.hasMore = showMore;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = StringUtils2.inflate(parent, R.layout.dialog_partner_logo, parent, false);
        return new LogoViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the extra last cell shows the "more" icon
        if (position == logoUrls.size() && this.hasMore) {
            Glide.with(dialogFragment.activity).load(R.drawable.ic_more_icon).into((AppCompatImageView) holder.itemView);
        } else {
            // Reached for every position below the URL count, plus any position when hasMore is
            // false, which getItemCount keeps within the list.
            String url = logoUrls.get(position);
            // A null entry skips loading and clears any image the recycled view still shows.
            if (url != null) {
                Glide.with(dialogFragment.activity).asDrawable().load(url).into((AppCompatImageView) holder.itemView);
            } else {
                Glide.with(dialogFragment.activity).clear(holder.itemView);
                ((AppCompatImageView) holder.itemView).setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 3 URLs and hasMore set, the count is 4, and position 3 becomes the more icon.
        return hasMore ? (logoUrls.size() + 1) : logoUrls.size();
    }
}
