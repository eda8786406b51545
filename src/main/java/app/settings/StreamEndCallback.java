/*
 * Handles the result of ending one active stream session, the one at position in the fragment's
 * session list. On success it shows a popup with a continue button, and that button's
 * DialogActionListener of kind 0 receives the returned message. On failure it shows the standard
 * error dialog. Results that arrive after the fragment is detached are ignored.
 */
package app.settings;

import com.vimtv.R;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;

import java.util.HashMap;

import app.analytics3.NavigationHelper;
import app.constants.DialogType;
import app.dialogs.ErrorDialogs;

    public class StreamEndCallback implements UserManager.UserCallback {
        public final ManageAccountFragment fragment;
        public final int position;

        public StreamEndCallback(ManageAccountFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            if (fragment.isAdded()) {
                if (fragment.showActiveScreens)
                    fragment.browseFragment.hideProgressBar();
                ErrorDialogs.showError(error, fragment.activity, 0);
            }
        }

        @Override
        public void onSuccess(Object object) {
            String msg = (String) object;
            if (fragment.isAdded() && fragment.activity != null && !fragment.activity.isFinishing()) {
                if (fragment.showActiveScreens)
                    fragment.browseFragment.hideProgressBar();
                HashMap<String, Object> dialogDetails = new HashMap<>();
                // With active screens shown, the returned message is displayed as it is. Otherwise
                // the message is the ended session's device name followed by the localized success
                // text, so position must still point to that session in the list.
                if (fragment.showActiveScreens)
                    dialogDetails.put("dialog_key_message", msg);
                else
                    dialogDetails.put("dialog_key_message", ((ActiveStreamSessions) fragment.activeSessions.get(position)).getDeviceName() + fragment.getString(R.string.active_stream_success_msg));

                dialogDetails.put("dialog_key_action_label", fragment.getString(R.string.action_continue));
                // The returned message becomes the listener's target and reaches the stream end
                // listener when the dialog button is pressed.
                NavigationHelper.showCustomDialog(fragment.activity, DialogType.DIALOG_POPUP_MESSAGE, dialogDetails, null, new DialogActionListener(this, msg,0));
            }

        }

        @Override
        public void onEmptySuccess() {
            com.evberen.ottsdk.managers.User.EmptyResponseLogger.logEmptyResponse(this);
        }
    }
