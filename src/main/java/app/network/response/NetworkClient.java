package app.network.response;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The network client whose connections SslSocketFactoryProvider secures: sslContext is a TLS
 * context with the platform's default key and trust managers, made on first use (null when the
 * platform cannot make one).
 */
public final class NetworkClient {
    public final Lazy sslContext = LazyKt.lazy(NetworkClient::createSslContext);

    public static SSLContext createSslContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            return context;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
