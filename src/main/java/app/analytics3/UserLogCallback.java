/*
 * Logs each outcome of a user request under the tag "TestUser" and does nothing else; success
 * expects a String response.
 */
package app.analytics3;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

public class UserLogCallback implements UserManager.UserCallback {
    @Override
    public void onSuccess(Object response) {
        String s = (String) response;
        LogcatLogger.log("TestUser", " " + s);
    }

    @Override
    public void onFailure(Error error) {
        LogcatLogger.log("TestUser", " " + error.getMessage());
    }

    @Override
    public void onEmptySuccess() {
        LogcatLogger.log("TestUser", " empty");
    }
}
