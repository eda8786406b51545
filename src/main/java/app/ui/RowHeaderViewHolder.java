/*
 * Holds a row header view and its title TextView, which is looked up by R.id.type_text. titleView
 * is null when the inflated layout has no such view, and RowHeaderPresenter checks for null before
 * each use.
 */
package app.ui;

import androidx.leanback.widget.Presenter;
import android.view.View;
import android.widget.TextView;


import com.vimtv.R;


public class RowHeaderViewHolder extends Presenter.ViewHolder {

    public View view;
    public TextView titleView;

    public RowHeaderViewHolder(View view) {
        super(view);
        this.view = view;
        this.titleView = (TextView) view.findViewById(R.id.type_text);
        if(titleView!=null)
            titleView.getCurrentTextColor();
        this.view.getResources().getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
    }
}
