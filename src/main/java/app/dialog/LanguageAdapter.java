/*
 * RecyclerView adapter that lists language filter items for LanguageFilterDialogFragment and marks
 * which ones are selected. Each bind writes the item's title, stores its code as the title view's
 * tag, and picks the active or normal background by checking the fragment's selectedCodes. While
 * the fragment's emptySelection flag is set, every bound item is shown as active and its code is
 * added to selectedCodes.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vimtv.R;
import com.evberen.ottsdk.model.Filter;

import app.analytics3.LogcatLogger;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    public final LanguageFilterDialogFragment fragment;
    public final List items;
    public final int selectedDrawable;
    public final int activeDrawable;

    public LanguageAdapter(LanguageFilterDialogFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
        this.selectedDrawable = R.drawable.ic_item_selected_normal;
        this.activeDrawable = R.drawable.ic_item_selected_active;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder vh = (LanguageViewHolder) holder;
        Filter.FilterItem item = (Filter.FilterItem) this.items.get(position);
        vh.titleView.setText(item.getTitle());
        vh.titleView.setTag(item.getCode());
        LogcatLogger.log("onBindViewHolder " + this.fragment.emptySelection, "onBindViewHolder :" + this.fragment.selectedCodes.size());
        // Selection state lives in the fragment's shared list, so a change there shows only after
        // the row is bound again.
        if (fragment.selectedCodes.contains(item.getCode())) {
            vh.iconView.setBackgroundResource(activeDrawable);
        } else {
            vh.iconView.setBackgroundResource(selectedDrawable);
        }
        // Runs after the check above, so it overrides the normal icon. Only rows that get bound
        // add their codes, and because selectedCodes is an ArrayList, a row bound twice adds its
        // code twice.
        if (fragment.emptySelection) {
            vh.iconView.setBackgroundResource(activeDrawable);
            fragment.selectedCodes.add(item.getCode());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language, parent, false);
        // Rows are made focusable so that key or remote navigation can move between them.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        return new LanguageViewHolder(this, view);

    }
}
