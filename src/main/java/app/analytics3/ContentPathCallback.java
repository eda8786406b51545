package app.analytics3;

import com.evberen.ottsdk.managers.User.UserManager;

/**
 * Callback that logs its result under the contentPath tag
 */
public class ContentPathCallback implements UserManager.UserCallback {
    
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Only the error message is logged; no other party is told.
        LogcatLogger.log("contentPath", error.getMessage());
    }
    
    @Override
    public void onSuccess(Object data) {
        String response = (String) data;
        // Logs fixed text, not the response.
        LogcatLogger.log("contentPath", "send");
    }

    /** An empty success is only logged; the wrapped callback is not told. */
    @Override
    public void onEmptySuccess() {
        LogcatLogger.log("contentPath", "empty");
    }
}
