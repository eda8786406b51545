/*
 * Runs one of several small UI, player and startup tasks on whatever thread executes it, choosing
 * the task by an integer action code given at construction. Each code expects a different target
 * type: the run method casts target to that type and calls into it, so the code and the target
 * must match. Most branches restore selection or focus, hide views, refresh a component or release
 * a resource. Any code not listed falls into the search-results branch.
 */
package androidx.activity;

import android.app.Activity;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.leanback.widget.BaseGridView;

import com.vimtv.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import com.evberen.ottsdk.enums.Device;

import analytics.DeviceHolder;
import app.analytics3.PlatformNames;

import player.PlayerComponent;

import app.ui.BaseScreenFragment;
import app.ui.DetailsFragment;
import app.ui.LanguageFragment;
import app.ui.SearchFragment;
import app.ui.SearchResultsCallback;
import app.ui.TrendingSearchCallback;

public final class ActionRunnable implements Runnable
{
    /**
     * Picks the branch in run; it is fixed at construction, so one instance always performs the
     * same task.
     */
    public final int action;
    /**
     * Held as Object and cast in run to the type that the action expects; a mismatched pair throws
     * ClassCastException when run executes.
     */
    public final Object target;

    public ActionRunnable(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    public void run()
    {
        switch (this.action)
        {
            case 3:
            {
                final Activity activity = (Activity) this.target;
                // Recreating an activity that is already finishing is skipped, so a delayed post
                // cannot restart a screen the user has left.
                if (activity.isFinishing()) {
                    return;
                }
                // androidx.core recreates directly from API 28 and relaunches through the
                // activity thread below it.
                androidx.core.app.ActivityCompat.recreate(activity);
                return;
            }
            case 6:
            {
                PlayerComponent loaderViewModel = (PlayerComponent) this.target;
                loaderViewModel.refresh();
                return;
            }
            case 9:
            {
                ((com.google.android.exoplayer2.drm.DrmSession) this.target).release(null);
                return;
            }
            case 11:
            {
                ((HandlerThread) this.target).quit();
                return;
            }
            case 19:
            {
                final OttApplication mainActivity = (OttApplication) this.target;
                PlatformNames.getInstance();
                // Both credentials come from string resources of the application object, so this
                // branch needs an application-level Context as its target.
                final String accountId = mainActivity.getString(R.string.clevertap_account_id);
                final String accountToken = mainActivity.getString(R.string.clevertap_account_token);
                // The first configuration wins: once a default config exists, CleverTap only logs
                // the new credentials.
                com.clevertap.android.sdk.CleverTapAPI.changeCredentials(accountId, accountToken);
                return;
            }
            case 21:
            {
                final MainActivity originalHelper = (MainActivity) this.target;
                if (!originalHelper.isDetailsPageDialog && !originalHelper.fromDetailsPage && originalHelper.selectedMenuIndex == originalHelper.homeMenuIndex) {
                    final Device device = DeviceHolder.device;
                }
                return;
            }
            case 22:
            {
                final BannerDotFragment bannerFragment = (BannerDotFragment) this.target;
                bannerFragment.selectPosition(0);
                return;
            }
            case 23:
            {
                final BaseScreenFragment adapterImpl = (BaseScreenFragment) this.target;
                // The empty and error views are hidden, then the error layout when it exists.
                adapterImpl.hideEmptyViews();
                // The error layout may be null, for example before the fragment's views exist, so
                // it is checked before it is hidden.
                final RelativeLayout layoutParams = adapterImpl.errorLayout;
                if (layoutParams != null) {
                    layoutParams.setVisibility(View.GONE);
                }
                return;
            }
            case 25:
            {
                ((DetailsFragment) this.target).makeApiRequest();
                return;
            }
            case 26:
            {
                final LanguageFragment baseEventDetailsFragment = (LanguageFragment) this.target;
                // No null check is made here, so this branch needs the language fragment's views
                // to have been created.
                final Button primaryButton = baseEventDetailsFragment.primaryButton;
                primaryButton.requestFocus();
                return;
            }
            case 28:
            {
                final TrendingSearchCallback IntermediateOperation = (TrendingSearchCallback) this.target;
                final SearchFragment builtinbigboard = IntermediateOperation.searchFragment;
                // The grid is null until the search fragment has built its views; then nothing is
                // restored and focus stays where it is.
                final BaseGridView resultsGrid = builtinbigboard.resultsGrid;
                if (resultsGrid != null) {
                    // The grid's selection is set back to the fragment's stored index before focus
                    // is requested, so focus lands on the row that was selected.
                    resultsGrid.setSelectedPosition(builtinbigboard.selectedIndex);
                    IntermediateOperation.searchFragment.resultsGrid.requestFocus();
                    return;
                }
                return;
            }
            default:
            {
                // Reached by every action code without its own case, so the target must then be a
                // SearchResultsCallback.
                final SearchResultsCallback userCaptureUtils = (SearchResultsCallback) this.target;
                // The stored index is reset to 0 first, so the scroll below, which reads
                // selectedIndex, also goes to position 0.
                userCaptureUtils.searchFragment.selectedIndex = 0;
                userCaptureUtils.searchFragment.resultsGrid.setSelectedPosition(0);
                final SearchFragment builtinbigboard = userCaptureUtils.searchFragment;
                builtinbigboard.resultsGrid.scrollToPosition(builtinbigboard.selectedIndex);
            }
        }
    }
}
