/*
 * Holds the views of one account-details grid row for AccountAdapter and ActivePlansAdapter,
 * looking each one up once by id so that binding code can set it directly. The constructor applies
 * the medium font from the app assets to the label and value and shows the title. It also makes
 * the whole row focusable and installs the focus listener and two AccountDetailsClickListener
 * instances, so a row click and a button click both end at the adapter's ButtonActionListener.
 */
package app.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SelectOnFocusListener;
import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;

public class AccountDetailsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Supplies the Context used to load the fonts and, through its listener field, the receiver of
     * the button's clicks.
     */
    public final AccountAdapter adapter;
    public RelativeLayout gridItem;
    public TextView detailTitle;
    public AppCompatTextView detailsLabel;
    public AppCompatTextView detailsValue;
    public View divider;
    public RecyclerView planRecyclerView;
    public AppCompatButton actionButton;
    public View.OnFocusChangeListener focusListener = new SelectOnFocusListener(this, 1);

    public AccountDetailsViewHolder(final AccountAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.gridItem = (RelativeLayout) view.findViewById(R.id.settings_grid_item);
        this.detailsLabel = (AppCompatTextView) view.findViewById(R.id.account_details_label);
        this.detailsValue = (AppCompatTextView) view.findViewById(R.id.account_details_value);
        this.detailTitle = (TextView) view.findViewById(R.id.account_detail_title);
        this.divider = view.findViewById(R.id.item_divider);
        this.planRecyclerView = (RecyclerView) view.findViewById(R.id.plan_details_recyclerView);
        AppCompatTextView tv = this.detailsLabel;
        Context c = adapter.context;
        tv.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/font_style_medium.ttf"));
        this.detailsValue.setTypeface(Typeface.createFromAsset(adapter.context.getAssets(), "fonts/font_style_medium.ttf"));
        TextView textView = this.detailTitle;
        // Visible by default; ActivePlansAdapter hides it again when it binds a plan row.
        textView.setVisibility(View.VISIBLE);
        this.actionButton = (AppCompatButton) view.findViewById(R.id.action_grid_button);
        this.itemView.setOnFocusChangeListener(this.focusListener);
        // Type 0 replays the click on actionButton and type 1 reports it, so actionButton must be
        // looked up before either listener can fire.
        this.itemView.setOnClickListener(new AccountDetailsClickListener(this, 0));
        this.actionButton.setOnClickListener(new AccountDetailsClickListener(this, 1));
        this.itemView.setFocusable(true);
    }
}
