/*
 * Result handler for a UserManager request made from LanguageDialogFragment. On success, if the
 * fragment is still attached, it requests user info with a FilterCallback built from the
 * presenter's dialog fragment and dialog. On failure it hides the progress bar, then shows a
 * failure popup with the error message or, when no network is available, the fragment's network
 * error. Success and failure results that arrive after the fragment is detached are ignored.
 */
package app.dialog;

import android.view.View;
import android.widget.ProgressBar;

import com.evberen.ottsdk.managers.User.UserManager;

import app.analytics3.NavigationHelper;
import app.analytics3.OttApi;
import app.constants.DialogType;
import app.ui.FilterCallback;
import app.util.MultiTypeAdapter;

import java.util.HashMap;

public final class SessionRefreshCallback implements UserManager.UserCallback<String> {
    public final LanguageDialogFragment fragment;
    public final LanguageSelectionListener presenter;
    public final ProgressBar progressBar;

    public SessionRefreshCallback(LanguageDialogFragment fragment, LanguageSelectionListener presenter, ProgressBar progressBar) {
        this.fragment = fragment;
        this.presenter = presenter;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(String unused) {
        String str = (String) unused;
        if (this.fragment.isAdded()) {
            OttApi.getUserInfo(new FilterCallback(this.presenter.dialogFragment, this.presenter, this.presenter.dialog));
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.fragment.isAdded()) {
            this.progressBar.setVisibility(View.GONE);
            HashMap hashMap = new HashMap<>();
            String message = error.getMessage();
            hashMap.put("dialog_key_message", message);
            if (network.NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
                NavigationHelper.showCustomDialog(this.fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, hashMap, null, new MultiTypeAdapter(1));
            } else {
                LanguageDialogFragment.showNetworkError(this.fragment);
            }
        }
    }

    @Override
    public void onEmptySuccess() {
        // An empty response is passed, together with this callback, to the SDK's
        // EmptyResponseLogger.
        com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
    }
}
