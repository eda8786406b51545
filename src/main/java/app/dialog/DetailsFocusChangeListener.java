/*
 * Restyles the rating and watchlist controls of a details dialog as they gain or lose focus, with
 * one listener class serving both through an integer selector. Focus type 0 drives the rating icon
 * and title, and any other value drives the watchlist icon and title. On focus, icons lose their
 * color filter and titles turn white; on blur, titles dim and icons are tinted gray unless a
 * rating value is shown or the item is already in the watchlist. Every view is read from the
 * fragment's fields and null-checked before use.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.vimtv.R;
import app.analytics3.LogcatLogger;

public final class DetailsFocusChangeListener implements View.OnFocusChangeListener {

    /**
     * Only 0 selects the rating controls; every other value falls to the watchlist branch.
     */
    public final int focusType;
    public final DetailsPageDialogFragment fragment;

    public DetailsFocusChangeListener(DetailsPageDialogFragment fragment, int focusType) {
        this.focusType = focusType;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        String str = null;
        switch (focusType) {
            case 0:
                DetailsPageDialogFragment fragment = this.fragment;
                if (hasFocus) {
                    ImageView imageView = fragment.ratingIcon;
                    if (imageView != null) {
                        imageView.clearColorFilter();
                    }
                    TextView textView = fragment.ratingTitleView;
                    if (textView != null) {
                        textView.setTextColor(fragment.getResources().getColor(R.color.white));
                    }
                } else {
                    AppCompatTextView appCompatTextView = fragment.ratedValueView;
                    String.valueOf(appCompatTextView != null ? appCompatTextView.getText() : str);
                    AppCompatTextView appCompatTextView2 = fragment.ratedValueView;
                    // The ternary has type CharSequence, so String.valueOf(Object) is used: a
                    // missing view gives the text "null" (length 4), which counts as non-empty and
                    // leaves the icon unfiltered.
                    boolean isNotEmpty = String.valueOf(appCompatTextView2 != null ? appCompatTextView2.getText() : str).length() > 0 ? true : false;
                    if (isNotEmpty) {
                        AppCompatTextView appCompatTextView3 = fragment.ratedValueView;
                        String value = String.valueOf(appCompatTextView3 != null ? appCompatTextView3.getText() : str);
                        LogcatLogger.debug("DetailsPage1", value);
                        ImageView imageView2 = fragment.ratingIcon;
                        if (imageView2 != null) {
                            imageView2.clearColorFilter();
                        }
                    } else {
                        // No rating value is shown, so the icon is tinted dark gray to look
                        // inactive.
                        ImageView imageView3 = fragment.ratingIcon;
                        if (imageView3 != null) {
                            imageView3.setColorFilter(fragment.getResources().getColor(R.color.dark_gray));
                        }
                    }
                    // The title dims on blur whether or not a rating is shown.
                    TextView textView2 = fragment.ratingTitleView;
                    if (textView2 != null) {
                        textView2.setTextColor(fragment.getResources().getColor(R.color.dark_gray_2));
                    }
                }
                return;
            default:
                DetailsPageDialogFragment fragment2 = this.fragment;
                if (hasFocus) {
                    // The icon is touched only when the item is not in the watchlist, so whatever
                    // filter the in-watchlist state set stays in place on focus and on blur.
                    if (!fragment2.isInWatchlist) {
                        ImageView imageView4 = fragment2.watchlistIcon;
                        if (imageView4 != null) {
                            imageView4.clearColorFilter();
                        }
                    }
                    TextView textView3 = fragment2.watchlistTitle;
                    if (textView3 != null) {
                        textView3.setTextColor(fragment2.getResources().getColor(R.color.white));
                    }
                } else {
                    if (!fragment2.isInWatchlist) {
                        ImageView imageView5 = fragment2.watchlistIcon;
                        if (imageView5 != null) {
                            // The watchlist icon is tinted dark_gray_2 on blur, while the rating
                            // icon uses dark_gray.
                            imageView5.setColorFilter(fragment2.getResources().getColor(R.color.dark_gray_2));
                        }
                    }
                    TextView textView4 = fragment2.watchlistTitle;
                    if (textView4 != null) {
                        textView4.setTextColor(fragment2.getResources().getColor(R.color.dark_gray_2));
                    }
                }
        }
    }
}
