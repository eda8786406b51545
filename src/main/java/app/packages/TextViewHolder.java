/*
 * Wraps a partner tab whose whole item view is cast to AppCompatTextView, so the tab layout's root
 * must be that type. Key presses go to a KeyHandler and clicks go to a ClickDispatcher, both
 * holding this holder.
 */
package app.packages;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.KeyHandler;

import app.ui2.ClickDispatcher;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView label;
    public final app.packages.PartnerTabAdapter owner;

    public TextViewHolder(final app.packages.PartnerTabAdapter adapter, View itemView, app.dialog.Helpers helper) {
        super(itemView);

        owner = adapter;
        label = (AppCompatTextView) itemView;
        label.setOnKeyListener(new KeyHandler(this,adapter,3));
        label.setOnClickListener(new ClickDispatcher(this,8));
    }

}
