/*
 * Presents each item as a small focusable dot view built with the parent's row_content grid. Each
 * dot is tagged with the bound item, the static selected position and the section name, and gets a
 * BannerButtonListener. onCreateViewHolder also sets the grid's item spacing and attaches a focus
 * handler. onBindViewHolder refreshes the tags and the click listener for each item.
 */
package app.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;

import com.vimtv.R;

import app.listeners.ItemActionListener;
import app.keyboard.FocusChangeHandler;

public class DotPresenter extends Presenter {

    public Context context;
    /**
     * Because this field is static, every DotPresenter instance writes the same selected position
     * into the tags of the views it binds.
     */
    public static int selectedPosition;
    public String sectionName;
    public ItemActionListener focusHandler;


    public DotPresenter(int dotsWidth, Context context) {
        this.context = context;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("CardPresenter1", "onCreateViewHolder");
        View horizontalView;
        // With no parent or no parent context, no view is built and null is returned instead of a
        // view holder.
        if (parent == null ||  parent.getContext() == null){
            return null;
        }

         // The spacing is applied to this grid each time a view holder is created, not once per
         // row.
         HorizontalGridView gridView = parent.findViewById(R.id.row_content);

        int spacing = (int) parent.getResources().getDimension(2131165967);
        gridView.setItemSpacing(spacing);

        int bgColor =  parent.getResources().getColor(R.color.default_background);
        int selectedBgColor = parent.getResources().getColor(R.color.selected_background);

        horizontalView = new GenreFilterAdapter(this, parent.getContext(), gridView);


        horizontalView.setBackground(parent.getContext().getResources().getDrawable(R.drawable.solid_dot_selector));

        horizontalView.setBackground(parent.getContext().getResources().getDrawable(R.drawable.solid_dot));
        horizontalView.setOnFocusChangeListener(new FocusChangeHandler(this, parent, 5));
        horizontalView.setMinimumWidth(1 * 3);
        horizontalView.setMinimumHeight(1);
        horizontalView.setFocusable(true);
        horizontalView.setFocusableInTouchMode(true);
        horizontalView.setTag("dotFrag");

        horizontalView.setNextFocusDownId(0);



        return new Presenter.ViewHolder(horizontalView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

        viewHolder.view.setTag(item);
        // These two tags are keyed by string resource ids, so they sit beside the plain tag set
        // just before and do not replace it.
        viewHolder.view.setTag(R.string.banner_selected_position, selectedPosition);
        viewHolder.view.setTag(R.string.banner_section_name, sectionName);
        viewHolder.view.setOnClickListener(new BannerButtonListener(this, 1));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Log.d("CardPresenter1", "onUnbindViewHolder");
    }




}
