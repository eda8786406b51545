/*
 * Updates a star icon and a text label to match a rating bar's value. Ratings from 1 up to, but
 * not including, 6 show the number with the focused star. Ratings below 1 tint the star grey and
 * show "?". Ratings of 6 or more change nothing.
 */
package app.dialog;

import android.content.res.ColorStateList;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import androidx.core.content.ContextCompat;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final AppCompatImageView starIcon;
    public final AppCompatTextView ratingText;
    public final CustomDialogFragment dialogFragment;

    public RatingChangeListener(CustomDialogFragment dialogFragment, AppCompatImageView starIcon, AppCompatTextView ratingText) {
        this.dialogFragment = dialogFragment;
        this.starIcon = starIcon;
        this.ratingText = ratingText;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        if ((rating >= 1.0) && (rating < 6.0f)) {

            // The tint is cleared first so the focused drawable shows in its own colours. For
            // example, 3.5 shows as "3.5".
            androidx.core.widget.ImageViewCompat.setImageTintList(starIcon, null);
            ratingText.setText(String.valueOf(rating));
            starIcon.setImageDrawable(dialogFragment.getResources().getDrawable(R.drawable.ic_dialog_star_focused));
        }

        if (rating < 1.0f)  {

            ColorStateList csl = ContextCompat.getColorStateList(dialogFragment.activity, R.color.grey_star);

            androidx.core.widget.ImageViewCompat.setImageTintList(starIcon, csl);

            ratingText.setText("?");
        }
    }

}
