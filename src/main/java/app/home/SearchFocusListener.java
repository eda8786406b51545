/*
 * Updates the search banner card when its focus changes. A focused card gets the hover icon and
 * focusedTextColor; an unfocused one gets the plain icon and unfocusedTextColor.
 */
package app.home;

import android.view.View;

import app.cards.BannerCardView;

import com.vimtv.R;

public class SearchFocusListener implements View.OnFocusChangeListener{
    public final int focusedTextColor;
    public final int unfocusedTextColor;
    public final BannerCardView searchView;
    /**
     * Both colors are resolved color ints, since they go straight to setTextColor. The presenter
     * argument is not kept.
     */
    public SearchFocusListener(BannerPresenter Ownerpresenter,final BannerCardView searchView, int focusedTextColor, int unfocusedTextColor)
    {
        this.searchView=searchView;
        this.focusedTextColor=focusedTextColor;
        this.unfocusedTextColor = unfocusedTextColor;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            searchView.getSearchicon().setBackgroundResource(R.drawable.ic_search_banner_hover);
            searchView.getSerachtxt().setTextColor(focusedTextColor);
        }
        else {
            searchView.getSearchicon().setBackgroundResource(R.drawable.ic_search_banner);
            searchView.getSerachtxt().setTextColor(unfocusedTextColor);
        }
    }
}
