/*
 * Restyles a banner when a view it listens to gains or loses focus: the icon gets the hover
 * search-banner background and the label focusedColor while focused, and the plain background and
 * defaultColor once focus leaves.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vimtv.R;

public class BannerFocusListener implements View.OnFocusChangeListener {
    /**
     * The icon and label are the views restyled; they need not be the view whose focus is
     * reported.
     */
    public final ImageView icon;
    public final TextView label;
    public final int focusedColor;
    public final int defaultColor;

    public BannerFocusListener(SectionFragment sectionFragment, ImageView icon, TextView label, int focusedColor, int defaultColor) {
        this.icon = icon;
        this.label = label;
        this.focusedColor = focusedColor;
        this.defaultColor = defaultColor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            icon.setBackgroundResource(R.drawable.ic_search_banner_hover);
            label.setTextColor(focusedColor);
        } else {
            icon.setBackgroundResource(R.drawable.ic_search_banner);
            label.setTextColor(defaultColor);
        }
    }
}
