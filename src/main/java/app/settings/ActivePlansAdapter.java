/*
 * Lists the user's active subscription packages, one non-focusable row per ActivePackagesResponse,
 * reusing the account grid row layout and AccountDetailsViewHolder. Binding builds the row's text
 * from its package and writes it into the owning AccountAdapter's packageInfo and packageMessage
 * fields before displaying them, so those fields hold the text of whichever row was bound last.
 * The action button is hidden, and a divider separates each row from the next.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import text.StringUtils2;
import common.ListUtils;

import com.vimtv.R;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;

import java.util.List;

public class ActivePlansAdapter extends RecyclerView.Adapter {

    public final AccountAdapter owner;
    public List<ActivePackagesResponse> items;

    /**
     * The Context argument is not kept; strings and resources come from owner.context.
     */
    public ActivePlansAdapter(AccountAdapter owner, Context context, List<ActivePackagesResponse> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AccountDetailsViewHolder holder = (AccountDetailsViewHolder) viewHolder;
        holder.itemView.setFocusable(false);
        holder.gridItem.setVisibility(View.VISIBLE);
        holder.detailTitle.setVisibility(View.GONE);
        // The label is the same on every row: the active-plan string, a blank line, then the
        // literal Expiry Date heading.
        String subscriptionInfo = owner.context.getString(R.string.active_plan) + "\n\nExpiry Date";

        holder.detailsLabel.setText(subscriptionInfo);
        if (items.size() > 0) {
            // A recurring package shows an expiry notice if unsubscribed and an auto-renew notice
            // otherwise, each with the formatted expiry date; for example, a still-subscribed
            // recurring package named Gold gives "Gold will auto renew on " followed by the date.
            // A one-off package shows only its name.
            if (items.get(position).getIsRecurring()) {
                if (items.get(position).getIsUnSubscribed()) {
                    owner.packageInfo = items.get(position).getName() + "\n" + "Package Expires on "
                            + ListUtils.formatDate(items.get(position).getExpiryDate());
                } else {
                    owner.packageInfo = items.get(position).getName() + " will auto renew on "
                            + ListUtils.formatDate(items.get(position).getExpiryDate());
                }
            } else {
                owner.packageInfo = items.get(position).getName();
            }
            owner.packageMessage = items.get(position).getMessage();
        } else {
            // With no items, the packageInfo already stored is kept, and the button is relabeled
            // buy-now when that text equals the no-subscription string, ignoring case.
            if (owner.packageInfo.equalsIgnoreCase(owner.context.getString(R.string.no_subscription))) {
                holder.actionButton.setText(owner.context.getString(R.string.buy_now));
            }
        }
        holder.detailsValue.setPadding(50, 0, 0, 0);
        // The package info and the server's message are separated by one blank line.
        String finalMessage = owner.packageInfo + "\n\n" + owner.packageMessage;
        holder.detailsValue.setText(finalMessage);
        holder.actionButton.setVisibility(View.INVISIBLE);
        holder.detailsValue.setVisibility(View.VISIBLE);
        holder.gridItem
                .setBackground(owner.context.getResources().getDrawable(R.color.transparent));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridItem.getLayoutParams();
        params.setMargins(15, 10, 15, 10);
        holder.gridItem.setPadding(10, 5, 10, 5);
        holder.gridItem.setLayoutParams(params);
        // Only the last row, at position size minus one, has no divider; with three packages, rows
        // 0 and 1 show one and row 2 does not.
        if (position > -1 && position < items.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout;
        layout = StringUtils2.inflate(parent, R.layout.account_info_grid_item, parent, false);
        // Holders are built against owner, the AccountAdapter, which supplies their Context for
        // fonts.
        return new AccountDetailsViewHolder(owner, layout);
    }
}
