/*
 * Kotlin no-argument callback that yields the SSLSocketFactory of the client's SSL context, or
 * null when that context is null or getting it throws.
 */
package app.network.response;

import android.util.Log;

import kotlin.jvm.internal.Lambda;
import reporting.AnalyticsClient;
import app.logging.LogLevel;
import app.worker.DebugLog;

import kotlin.jvm.functions.Function0;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class SslSocketFactoryProvider extends Lambda implements Function0 {

    public final NetworkClient client;

    public SslSocketFactoryProvider(NetworkClient client) {
        super(0);
        this.client = client;
    }

    @Override
    public Object invoke() {
        SSLSocketFactory factory = null;
        try {
            DebugLog.debug("Pinning SSL session to DigiCertGlobalRoot CA certificate");
            // Any exception here or from getSocketFactory is caught, so callers must handle a null
            // factory.
            SSLContext sslContext = (SSLContext) this.client.sslContext.getValue();
            if (sslContext != null) {
                factory = sslContext.getSocketFactory();
            }
        }
        catch (Exception exception) {
            // The failure is logged only when AnalyticsClient.debugLevel is above the INFO level's
            // integer value; otherwise it is dropped silently.
            if (AnalyticsClient.debugLevel > LogLevel.INFO.intValue()) {
                Log.d("CleverTap", "Issue in pinning SSL,", exception);
            }
        }
        return factory;
    }
}
