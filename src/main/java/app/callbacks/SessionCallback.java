package app.callbacks;

import app.analytics3.LogcatLogger;
import callbacks.ResultListener;

/**
 * Told when SdkManager's analytics session has started (onSuccess) and when the session's
 * configuration file was fetched (onData, with its extracted path).
 */
public class SessionCallback implements ResultListener {

    @Override
    public void onData(String fileExtractedPath) {
        LogcatLogger.debug("SessionCallback", "analytics session config at " + fileExtractedPath);
    }

    @Override
    public void onSuccess() {
        LogcatLogger.debug("SessionCallback", "analytics session started");
    }
}
