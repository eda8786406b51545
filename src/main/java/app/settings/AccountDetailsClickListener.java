/*
 * Routes clicks from an account-details row: the row's own click (type 0) is replayed on its
 * action button, and the button's click (any other type) reports the button and the holder's
 * adapter position to the adapter's ButtonActionListener, if one is set.
 */
package app.settings;

import android.view.View;

import app.ui.listeners.ButtonActionListener;

public final class AccountDetailsClickListener implements View.OnClickListener {
    // 0: a click on the row forwards to the action button; otherwise the action button itself was clicked
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // performClick runs the button's own listener, the type 1 instance, so a row click
                // reaches the adapter's listener by the same path as a button click.
                holder.actionButton.performClick();
                return;
            }
            default: {
                AccountDetailsViewHolder clickedHolder = holder;
                ButtonActionListener listener = clickedHolder.adapter.listener;
                if (listener != null) {
                    listener.onButtonClick(clickedHolder.actionButton, clickedHolder.getAdapterPosition());
                }
                return;
            }
        }
    }

    public final AccountDetailsViewHolder holder;

    public AccountDetailsClickListener(AccountDetailsViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }
}
