/*
 * Handles the result of a user-profile list request for a UserProfilesFragment. On success it
 * installs a new ProfilePresenter, replaces the fragment's profiles with the returned list,
 * mirrors them into the grid adapter when one exists, and queues DelayedTask work on the UI
 * thread. An empty result and a failure both end in the "no page" header.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import app.dispatch3.ActionDispatcher;
import app.home.ProfilePresenter;

import java.util.List;

public class BrowseRowsCallback implements UserManager.UserCallback {

    public final UserProfilesFragment fragment;

    public BrowseRowsCallback(UserProfilesFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object response) {
        List userProfiles = (List) response;
        // With no activity there is nothing to build the presenter from or post work to, so the
        // whole result is dropped.
        if (fragment.getActivity() == null) return;
        fragment.applyBackground(false);

        fragment.rowPresenter = new ProfilePresenter(fragment.getActivity());

        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DelayedTask(this, 0));
        }
        // Clearing first makes a repeated fetch replace the profiles rather than append a second
        // copy.
        fragment.profiles.clear();
        fragment.profiles.addAll(userProfiles);
        if (fragment.gridAdapter != null) {
            fragment.gridAdapter.clear();
            for (Object listRow : fragment.profiles) {
                fragment.gridAdapter.add(listRow);
            }
        }
        // The second DelayedTask is queued 300 ms later, and only while the grid is not yet
        // visible.
        if (fragment.gridView.getVisibility() != View.VISIBLE) {
            new Handler().postDelayed(new DelayedTask(this, 1), 300);
        }
        // This flag is reset here and in onFailure, so it is false after any completed request.
        fragment.profilesFetched1 = false;
    }

    /** No profile list came back: shown as the same "no page" message as a failure. */
    public void onEmptySuccess() {
        onFailure(null);
    }

    public void onFailure(Error error) {
        // getString needs an attached fragment, so a detached one returns before any UI work.
        if(!fragment.isAdded())
            return;

        fragment.profilesFetched1 = false;
        fragment.applyBackground(false);
        fragment.setHeader(true, fragment.getString(R.string.no_page),
                "", new ActionDispatcher(this, 10));
    }
}
