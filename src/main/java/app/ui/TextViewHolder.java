/*
 * RecyclerView holder for a SearchResultsAdapter row whose root view is itself an
 * AppCompatTextView; clicks on each row go to ClickDispatcher mode 6 with this holder.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui2.ClickDispatcher;

public class TextViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final SearchResultsAdapter owner;
    public AppCompatTextView textView;

    public TextViewHolder(SearchResultsAdapter holder, View view) {
        super(view);
        this.owner = holder;
        // The cast requires the row view to be an AppCompatTextView.
        this.textView = (AppCompatTextView) view;
        view.setOnClickListener(new ClickDispatcher(TextViewHolder.this, 6));

    }
}
