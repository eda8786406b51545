package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public AppCompatTextView textView;

    public TextViewHolder2(SearchResultsAdapter adapter, View itemView) {
        super(itemView);
        // The item view must itself be an AppCompatTextView, or this cast throws.
        this.textView = (AppCompatTextView) itemView;
    }
}
