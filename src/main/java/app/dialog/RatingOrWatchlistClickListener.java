/*
 * Handles clicks on the rating control (action type 0) and the watchlist control (any other value)
 * of the details dialog. Both branches check the network first and show a check-internet toast
 * when offline. Rating needs a signed-in user, otherwise a sign-in toast is shown; a signed-in
 * user gets the user-rating dialog, which is kept on the fragment. The watchlist branch shows
 * progress, disables the layout and calls remove or add favourites depending on isInWatchlist,
 * passing a DetailsCallback whose selector tells the two apart.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vimtv.R;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import app.constants.DialogType;
import network.NetworkUtils;
import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.analytics3.PlatformNames;

public final class RatingOrWatchlistClickListener implements View.OnClickListener {

    /**
     * Only 0 selects rating; every other value takes the watchlist branch.
     */
    public final int actionType;
    public final DetailsPageDialogFragment fragment;

    public RatingOrWatchlistClickListener(DetailsPageDialogFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                DetailsPageDialogFragment fragment = this.fragment;
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(fragment.getActivity());
                String str = null;
                if (isNetworkAvailable) {

                    PlatformNames.getInstance();
                    fragment.getActivity();

                    // A null logged user means nobody is signed in, so rating is refused with a
                    // toast.
                    if (OttApi.getPreferenceManager().getLoggedUser() == null) {
                        FragmentActivity requireActivity = fragment.getActivity();
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            Resources resources = activity.getResources();
                            if (resources != null) {
                                str = resources.getString(R.string.signin_to_rate);
                            }
                        }
                        // str stays null when the activity or its resources are missing, so the
                        // toast then receives null text.
                        NavigationHelper.showToast(requireActivity, str, true);
                    } else {
                        // The new dialog is stored in fragment.customDialog before it is shown
                        // under the tag "dialog_user_rating_popup"; the callback is built with the
                        // fragment and selector 1.
                        CustomDialogFragment customDialog = fragment.customDialog = CustomDialogFragment.newInstance(DialogType.DIALOG_USER_RATING, fragment.analyticsParams, new androidx.recyclerview.widget.DialogAndAuthCallbacks(fragment, 1));
                        FragmentManager fragmentManager = fragment.fragmentManager;
                        customDialog.show(fragmentManager, "dialog_user_rating_popup");
                    }
                } else {
                    FragmentActivity requireActivity2 = fragment.getActivity();
                    Activity activity2 = fragment.getActivity();
                    if (activity2 != null) {
                        Resources resources2 = activity2.getResources();
                        if (resources2 != null) {
                            str = resources2.getString(R.string.error_checkinternet);
                        }
                    }
                    NavigationHelper.showToast(requireActivity2, str, true);
                }
                return;
            default:
                DetailsPageDialogFragment fragment2 = this.fragment;
                boolean connected = NetworkUtils.isNetworkAvailable(fragment2.getActivity());
                String str2 = null;
                if (connected) {
                    ProgressBar progressBar = fragment2.progressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // The layout is made non-clickable before the request, so further taps are
                    // ignored until something re-enables it; this class never does.
                    LinearLayout watchlistLayout = fragment2.watchlistLayout;
                    if (watchlistLayout != null) {
                        watchlistLayout.setClickable(false);
                    }
                    // The request targets the static DetailsPageDialogFragment.targetPath, shared
                    // by all instances, not a field of this fragment.
                    if (fragment2.isInWatchlist) {
                        fragment2.getActivity();
                        // Removal passes callback selector 0 and addition passes selector 1, so
                        // the callback can tell which request finished.
                        OttApi.removeFromFavourites(DetailsPageDialogFragment.targetPath, fragment2.getContext(), new DetailsCallback(fragment2, 0));
                        PlatformNames.getInstance();
                        fragment2.getActivity();
                    } else {
                        fragment2.getActivity();
                        OttApi.addToFavourites(DetailsPageDialogFragment.targetPath, fragment2.getContext(), new DetailsCallback(fragment2, 1));
                        PlatformNames.getInstance();
                        fragment2.getActivity();
                    }
                } else {
                    FragmentActivity requireActivity3 = fragment2.getActivity();
                    Activity activity3 = fragment2.getActivity();
                    if (activity3 != null) {
                        Resources resources3 = activity3.getResources();
                        if (resources3 != null) {
                            str2 = resources3.getString(R.string.error_checkinternet);
                        }
                    }
                    // Offline watchlist taps leave the progress bar and layout untouched and only
                    // show a toast, whose text is null if no resources are found.
                    NavigationHelper.showToast(requireActivity3, str2, true);
                }
                break;
        }
    }
}
