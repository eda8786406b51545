/*
 * Updates the rating dialog after the server replies. On success with a window, it stores the
 * rating in the shared dialog arguments, shows it as n/5, switches a first-time title to the edit
 * label, tracks the update and cancels the dialog. Without a window, it forwards the submit button
 * and rating to the static dismiss listener. Failure hides the progress bar and shows an error
 * dialog only when there is a message.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vimtv.R;
import app.analytics3.LogcatLogger;
import app.analytics3.PlatformNames;
import app.analytics3.ResultCallback;
import app.dialogs.ErrorDialogs;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.Error;

/**
 * Receives the outcome of the rating request started by RatingSubmitClickListener; rating is the whole
 * number that was sent.
 */
public class RatingSubmitCallback implements ResultCallback {
    public final int rating;
    public final RatingSubmitClickListener ratingState;

    public RatingSubmitCallback(RatingSubmitClickListener ratingState, int rating) {
        this.ratingState = ratingState;
        this.rating = rating;
    }

    @Override
    public void onFailure(Error error) {
        if (this.ratingState.progressBar != null) {
            this.ratingState.progressBar.setVisibility(View.GONE);
        }
        // An error without a message only hides the progress bar.
        if (error != null && error.getMessage() != null) {
            ErrorDialogs.showError(error, this.ratingState.fragment.activity, 0);
        }
    }

    @Override
    public void onSuccess(Object object) {

        // Logs the bar's current value, which can differ from rating because the rating was
        // truncated at click time: 3.5 logs as 3.5 while 3 was sent.
        LogcatLogger.log("Rating", ratingState.ratingBar.getRating() + " onSuccess");
        if (this.ratingState.progressBar != null) {
            this.ratingState.progressBar.setVisibility(View.GONE);
        }
        CustomDialogFragment fragment = ratingState.fragment;
        if (fragment.window != null) {
            LogcatLogger.log("BottomRenderingDialogUpdated", "reached");
            if (fragment.window != null) {
                // The rating is stored as an Integer under dialog_key_action_label.
                fragment.dialogArgs.put("dialog_key_action_label", rating);
                // These lookups expect the window to contain the rating button layout and its
                // children; a missing view throws.
                LinearLayout buttonLayout = (LinearLayout) fragment.window.findViewById(R.id.user_rating_button_layout);
                LinearLayout ratedLayout = (LinearLayout) buttonLayout.findViewById(R.id.user_rated_layout);
                ImageView ratingIcon = (AppCompatImageView) ratedLayout.findViewById(R.id.rating_icon);
                TextView ratedValue = (AppCompatTextView) ratedLayout.findViewById(R.id.rated_value);
                AppCompatTextView ratingTitle = (AppCompatTextView) buttonLayout.findViewById(R.id.rating_title);
                // A title still showing the movie or TV show rate prompt marks a first rating. Any
                // other title keeps its text. For rating 4 the value reads 4/5 either way.
                if (!ratingTitle.getText().equals(fragment.getString(R.string.rate_movie))
                        && !ratingTitle.getText().equals(fragment.getString(R.string.rate_tvshow))) {
                    ratedValue.setText(String.valueOf(rating) + "/5");
                } else {
                    // first rating: the title switches to the edit label
                    ratedValue.setText(String.valueOf(rating) + "/5");
                    ratingTitle.setText(fragment.getString(R.string.edit_rating));
                }
                // The icon's color filter is cleared and the value is made visible.
                ratingIcon.clearColorFilter();
                ratedValue.setVisibility(View.VISIBLE);
                // The navigation_fragment entry is cast to String, so it must be a String or null.
                PlatformNames.getInstance().trackRatingUpdate((String) CustomDialogFragment.dialogArgs.get("navigation_fragment"));
                fragment.dialog.cancel();
            }
        } else if (CustomDialogFragment.dismissListener != null) {
            CustomDialogFragment.dismissListener.onButtonClick(ratingState.submitButton, rating);
        }
    }
}
