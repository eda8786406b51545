package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.m1_2;

import com.vimtv.R;
import com.vimtv.R.ViewId;

public class RowHeaderViewHolder extends m1_2 {

    public View view;
    public TextView titleView;

    public RowHeaderViewHolder(View view) {
        super(view);
        this.view = view;
        // titleView is null when the layout lacks type_text, so the presenter checks it before
        // every setText.
        this.titleView = (TextView) view.findViewById(ViewId.type_text);
        if(titleView!=null)
            titleView.getCurrentTextColor();
        this.view.getResources().getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
    }
}
