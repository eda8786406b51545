/*
 * RecyclerView holder for one suggestion row whose root view is itself an AppCompatTextView, cast
 * directly.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class SuggestionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public AppCompatTextView textView;

    public SuggestionViewHolder(SearchResultsAdapter adapter, View itemView) {
        super(itemView);
        this.textView = (AppCompatTextView) itemView;
    }
}
