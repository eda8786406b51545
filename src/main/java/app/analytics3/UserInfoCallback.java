/*
 * Adapts the user manager's user-info callback to a ResultCallback. On success it records the user
 * id and the phone number in AnalyticsTracker before forwarding the User; a failure is forwarded,
 * and an empty success is only logged.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import app.analytics3.AnalyticsTracker;

public class UserInfoCallback implements UserManager.UserCallback {
    public final ResultCallback callback;

    public UserInfoCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        User userInfo = (User) response;
        AnalyticsTracker.getInstance().logWarning("w" + " getUserInfo > onSuccess");
        // Any exception from these analytics calls, including one from a null user, is caught and
        // logged, so the wrapped callback still receives the result.
        try {
            AnalyticsTracker.getInstance().setUserId(userInfo.getUserId() + "");
            AnalyticsTracker.getInstance().setAttribute("PhoneNumber", userInfo.getPhoneNumber());
        } catch (Exception e) {
            AnalyticsTracker.getInstance().logWarning("user id not saved");
        }
        callback.onSuccess(userInfo);
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().logWarning("w" + " getUserInfo > onFailure");
        callback.onFailure(error);
    }

    @Override
    public void onEmptySuccess() {
        // The wrapped callback is not notified of an empty success.
        AnalyticsTracker.getInstance().logWarning("w" + " getUserInfo > onEmptySuccess");
    }
}
