/*
 * Relays the SDK initialization outcome to a ProgressCallback. Success and failure each log a
 * warning first. Success also applies the log setting and the Play Store build flag before the
 * listener hears of it. Progress values pass straight through, and a null listener is allowed for
 * every event.
 */
package app.analytics3;

import android.content.Context;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Error;

import java.lang.ref.WeakReference;

import app.analytics3.AnalyticsTracker;

public class SdkInitCallback implements OttSDK.OttSDKCallback {
    /**
     * Only a weak reference to the Context is held, so get() can return null once the context is
     * collected, and that null is then passed to both SDK setters.
     */
    public final WeakReference<Context> contextRef;
    public final ProgressCallback listener;

    public SdkInitCallback(WeakReference<Context> contextRef, ProgressCallback listener) {
        this.contextRef = contextRef;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        String s = (String) response;
        AnalyticsTracker.getInstance().logWarning("w" + " initSDK > onSuccess");
        // These settings are applied before the listener is told of success, so code running in
        // the listener's onSuccess already sees them.
        OttSDK.setLogEnabled(AppConstants.logsEnabled, contextRef.get());
        OttSDK.setIsPlayStoreBuild(true, contextRef.get());
        if (listener != null) {
            listener.onSuccess(s);
        }
    }

    @Override
    public void onProgressChanged(double progress) {
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().logWarning("w" + " initSDK > onFailure");
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
