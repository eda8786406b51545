/*
 * VerticalGridPresenter that, after the base class binds a grid, hands the bound VerticalGridView
 * to its owning fragment and styles it for that screen. The mode picks the owner type: 0 is
 * GridFragment, 1 is SearchFragment and any other value is UserProfilesFragment, and owner is cast
 * to that type on every bind. The int constructor takes the mode directly, so its caller must pass
 * a mode that matches the fragment it supplies; the two typed constructors set the mode
 * themselves. Each mode stores the grid in the fragment's field before using it, so the fragment
 * holds the live view from the first bind on.
 */
package app.ui;

import ui.GridFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.VerticalGridPresenter;

import app.constants.PosterType;
import app.dialogs.ErrorDialogs;

import com.vimtv.R;

public class GridPresenter extends VerticalGridPresenter {

    /**
     * Declared as Object so one field can hold any of the three fragment types; mode says which
     * cast applies.
     */
    public final Object owner;
    public int mode;

    public GridPresenter(BaseScreenFragment holder, int orientation, int mode) {
        // The first argument becomes the base class's focus-zoom factor, and true turns on its
        // focus dimmer.
        super(orientation, true);
        this.mode = mode;
        this.owner = holder;
    }

    @Override
    public void onBindViewHolder(androidx.leanback.widget.Presenter.ViewHolder holder, Object item) {
        GridFragment holderGridFragment;
        switch (this.mode) {
            case 0: {
                super.onBindViewHolder(holder, item);
                holderGridFragment = (GridFragment) this.owner;
                // The grid reference is replaced on every bind and then checked for null before
                // styling.
                holderGridFragment.gridView = ((VerticalGridPresenter.ViewHolder) holder).getGridView();
                if (holderGridFragment.gridView != null) {

                    holderGridFragment.gridView.setVerticalSpacing(holderGridFragment.getResources().getDimensionPixelOffset(R.dimen.spacing_ten));

                    // The grid is bound INVISIBLE; nothing in this presenter makes it visible
                    // again.
                    holderGridFragment.gridView.setVisibility(View.INVISIBLE);

                    float topPadding = (float)(holderGridFragment.activity3.getResources().getDimension(R.dimen.spacing_ten));
                    // Live posters get the wider spacing_twenty_one left padding and every other
                    // poster type gets spacing_ten; the int cast truncates the dimension to whole
                    // pixels.
                    int paddingLeft = (int)(holderGridFragment.posterType == PosterType.LIVE_POSTER? holderGridFragment.activity3.getResources().getDimension(R.dimen.spacing_twenty_one) :holderGridFragment.activity3.getResources().getDimension(R.dimen.spacing_ten));


                    // Top, right and bottom use getDimensionPixelSize, which rounds to at least
                    // one pixel, while the left value was truncated, so the two can differ by a
                    // pixel for the same dimension.
                    holderGridFragment.gridView.setPadding(paddingLeft, holderGridFragment.getResources().getDimensionPixelSize(R.dimen.spacing_ten),
                            holderGridFragment.getResources().getDimensionPixelSize(R.dimen.spacing_ten),
                            holderGridFragment.getResources().getDimensionPixelSize(R.dimen.spacing_ten));
                }

                break;
            }
            case 1: {
                super.onBindViewHolder(holder, item);
                SearchFragment holderSearchFragment = (SearchFragment) this.owner;
                holderSearchFragment.resultsGrid = ((VerticalGridPresenter.ViewHolder) holder).getGridView();
                if (holderSearchFragment.resultsGrid != null) {
                    // Search results are laid out from the start edge across the full parent
                    // width.
                    holderSearchFragment.resultsGrid.setGravity(Gravity.START);
                    ViewGroup.LayoutParams statsLayoutParams = holderSearchFragment.resultsGrid.getLayoutParams();
                    statsLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holderSearchFragment.resultsGrid.setLayoutParams(statsLayoutParams);
                    // Alignment offsets are fixed in pixels with the percentage forms disabled,
                    // and WINDOW_ALIGN_NO_EDGE keeps the focused item at the spacing_twenty window
                    // offset even near the first and last items.
                    holderSearchFragment.resultsGrid.setItemAlignmentOffset(0);
                    holderSearchFragment.resultsGrid.setItemAlignmentOffsetPercent(VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
                    holderSearchFragment.resultsGrid.setWindowAlignmentOffset(holderSearchFragment.getResources().getDimensionPixelSize(R.dimen.spacing_twenty));
                    holderSearchFragment.resultsGrid.setWindowAlignmentOffsetPercent(VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
                    holderSearchFragment.resultsGrid.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
                    holderSearchFragment.resultsGrid.setVerticalSpacing(holderSearchFragment.getResources().getDimensionPixelOffset(R.dimen.spacing_ten));
                    holderSearchFragment.resultsGrid.setPadding(0, 0, 0, 0);
                    // The column count is read from the fragment at bind time, so a change to
                    // columns takes effect on the next bind.
                    holderSearchFragment.resultsGrid.setNumColumns(holderSearchFragment.columns);
                }
                break;
            }
            default: {
                super.onBindViewHolder(holder, item);
                UserProfilesFragment holderUserProfilesFragment = (UserProfilesFragment) this.owner;
                holderUserProfilesFragment.gridView = ((VerticalGridPresenter.ViewHolder) holder).getGridView();
                if (holderUserProfilesFragment.gridView != null) {
                    // The profiles grid is also bound INVISIBLE but gets no styling of its own.
                    holderUserProfilesFragment.gridView.setVisibility(View.INVISIBLE);
                }

                break;
            }
        }
    }

    /**
     * Sets mode 0, so owner is always read as a GridFragment.
     */
    public GridPresenter(GridFragment holder, int orientation, ErrorDialogs listener) {
        super(orientation, true);
        this.mode = 0;
        this.owner = holder;
    }

    /**
     * Sets mode 2, which falls to the default case and treats owner as a UserProfilesFragment.
     */
    public GridPresenter(UserProfilesFragment holder, int orientation, ErrorDialogs listener) {
        super(orientation, true);
        this.mode = 2;
        this.owner = holder;
    }
}
