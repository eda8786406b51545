/*
 * Receives the result of a details-page load for the fragment and hides the progress indicator on
 * both paths. A successful ContentPage goes to bindPage with the refresh flag, but only while the
 * fragment's activity exists and is not finishing. A 404 failure may first go back and reset the
 * home menu, then posts a ShowErrorRunnable to the UI thread. Any other failure shows an error
 * through the fragment with an ActionDispatcher built from this callback and 11.
 */
package app.details;

import android.util.Log;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.ContentPage;

import app.analytics3.ResultCallback;
import app.dispatch3.ActionDispatcher;

/**
 * Callback for loading the details page of SectionDetailsFragment.
 */
public class DetailsLoadCallback implements ResultCallback {

    public final SectionDetailsFragment fragment;
    public final boolean isRefresh;

    public DetailsLoadCallback(SectionDetailsFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        fragment.showProgress(false);

        // On the 404 path the error details must be non-null, because their description is read
        // without a check.
        if (error.getCode() == 404) {
            // The host activity must be a MainActivity here, since it is cast before going back
            // and resetting the menu.
            if (fragment.skipRows) {
                ((MainActivity) fragment.hostActivity).onBackPressed();
                ((MainActivity) fragment.hostActivity).setupHomeMenu(null);
            }

            String message = error.getMessage();
            String description = error.getDetails().getDescription();
            // Without an activity there is no UI thread to post to, so the error is then not shown
            // at all.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(
                        new ShowErrorRunnable(fragment, false, message, description));
            }
        } else {
            fragment.showError(true, error.getMessage(), "", new ActionDispatcher(this, 11));
        }
    }

    @Override
    public void onSuccess(Object data) {
        Log.e("DELAY_DEBUG", "SectionDetailsFragment setupUI 651");

        // Check activity lifecycle state before processing async response
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ContentPage contentPage = (ContentPage) data;
            fragment.bindPage(contentPage, isRefresh);
        }
        fragment.showProgress(false);
    }
}
