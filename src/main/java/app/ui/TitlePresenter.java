/*
 * Leanback presenter that shows plain string items as fixed-size, centred labels that can't take
 * focus, sized from the SearchFragment's resources. Each view is built once per holder, and
 * binding changes only its text. Unbind does nothing, so a label keeps its last text until it is
 * bound again.
 */
package app.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialogs.ErrorDialogs;

import com.vimtv.R;

public class TitlePresenter extends androidx.leanback.widget.Presenter {

    public final SearchFragment fragment;

    public TitlePresenter(SearchFragment holder,
                          ErrorDialogs listener) {
        this.fragment = holder;
    }

    @Override
    public androidx.leanback.widget.Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The style resource goes in the defStyleAttr slot, the third constructor argument.
        TextView titleView = new AppCompatTextView(parent.getContext(), null, R.style.style_details_description_title);

        // Width and height come from text-size dimensions, truncated to whole pixels by the int
        // cast.
        titleView.setLayoutParams(new ViewGroup.LayoutParams(
                (int) (this.fragment.getResources().getDimension(R.dimen.text_size_seventy)),
                (int) (this.fragment.getResources().getDimension(R.dimen.text_size_sixty_five))));

        // Labels never take focus, so D-pad navigation passes over them.
        titleView.setFocusable(false);
        titleView.setFocusableInTouchMode(false);
        titleView.setGravity(Gravity.CENTER);

        titleView.setBackgroundColor(this.fragment.getResources().getColor(R.color.us_transparent));

        return new androidx.leanback.widget.Presenter.ViewHolder(titleView);
    }

    @Override
    public void onBindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder, Object item) {

        AppCompatTextView textView = (AppCompatTextView) viewHolder.view;
        // Items must be Strings; any other type fails the cast.
        textView.setText((String) item);
    }

    @Override
    public void onUnbindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder) {
    }
}
