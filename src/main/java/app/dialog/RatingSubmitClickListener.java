/*
 * Sends the user's star rating for the fragment's target when the submit button is clicked. It
 * checks connectivity, then requires at least one star, shows the progress bar and starts the
 * update with a RatingSubmitCallback wrapped in a ContentRatingCallback. A failed check shows a
 * toast instead.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import app.analytics3.ContentRatingCallback;
import app.analytics3.LogcatLogger;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.dialogs.ErrorDialogs;
import network.NetworkUtils;
import app.analytics3.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RatingSubmitClickListener implements View.OnClickListener {

    public final CustomDialogFragment fragment;
    public final AppCompatRatingBar ratingBar;
    public final ProgressBar progressBar;
    public final BottomTemplateInfo templateInfo;
    public final HashMap dialogParams;
    /**
     * RatingSubmitCallback passes this button to the dismiss listener when the dialog has no
     * window.
     */
    public final AppCompatButton submitButton;

    public RatingSubmitClickListener(CustomDialogFragment fragment, AppCompatRatingBar ratingBar, ProgressBar progressBar, BottomTemplateInfo templateInfo, HashMap dialogParams, AppCompatButton submitButton) {
        this.fragment = fragment;
        this.ratingBar = ratingBar;
        this.progressBar = progressBar;
        this.templateInfo = templateInfo;
        this.dialogParams = dialogParams;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View v) {
        LogcatLogger.log("Rating", ratingBar.getRating() + " ");
        if (NetworkUtils.isConnected(fragment.activity)) {
            // Ratings under one star, including zero, are rejected with a toast and nothing is
            // sent.
            if (ratingBar.getRating() >= 1) {
                // The cast drops any fraction, so 4.5 stars is sent as 4.
                int rating = (int) ratingBar.getRating();
                LogcatLogger.log("Rating 1", rating + " ");
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                Context context = fragment.getContext();
                String contentTargetId = fragment.targetPath;
                // The rating is sent as its decimal string, for example "4".
                String contentRating = String.valueOf(rating);
                RatingSubmitCallback callback = new RatingSubmitCallback(this, rating);
                new WeakReference<>(context);
                ErrorDialogs.log("w", " updateContentRating", AnalyticsTracker.current());
                try {
                    // An exception while starting the request is caught here, and on that path the
                    // progress bar shown above is not hidden.
                    OttApi.getSdk().getUserManager().updateContentRating(contentTargetId, contentRating, new ContentRatingCallback(callback));
                } catch (Exception e) {
                    // a failed request leaves the rating unchanged
                }
            } else {
                NavigationHelper.showToast(this.fragment.activity, this.fragment.activity.getResources().getString(R.string.rating_none_err_msg), true);
            }
        } else {
            NavigationHelper.showToast(this.fragment.activity, this.fragment.activity.getResources().getString(R.string.error_checkinternet), true);
        }
    }
}
