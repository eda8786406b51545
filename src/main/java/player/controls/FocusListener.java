package player.controls;

import android.view.View;

import androidx.leanback.widget.Presenter;

import app.ui.RowHeaderPresenter;
import app.ui.RowHeaderViewHolder;

/**
 * Focus listener of a row header, chosen by kind. Kind 3 (RowHeaderPresenter): the header's select
 * level follows its focus, 1 while focused and 0 otherwise, and the title is shown fully while
 * focused and dimmed otherwise.
 */
public class FocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final Object viewHolder;
    public final Object holder;
    public final int kind;

    public FocusListener(Object owner, Object viewHolder, Object holder, int kind) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 3:
            default: {
                RowHeaderPresenter presenter = (RowHeaderPresenter) owner;
                RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) viewHolder;
                float level = hasFocus ? 1.0f : 0.0f;
                presenter.setSelectLevel(rowHeaderViewHolder, level);
                if (rowHeaderViewHolder.titleView != null) {
                    rowHeaderViewHolder.titleView.setAlpha(hasFocus ? 1.0f : 0.6f);
                }
                ((Presenter.ViewHolder) holder).view.setSelected(hasFocus);
                return;
            }
        }
    }
}
