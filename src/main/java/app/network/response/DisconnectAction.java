/*
 * Kotlin no-argument callback that disconnects the HttpsURLConnection held in a shared ObjectRef
 * and returns Unit.
 */
package app.network.response;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.jvm.functions.Function0;

import javax.net.ssl.HttpsURLConnection;

public final class DisconnectAction extends Lambda implements Function0 {

    /**
     * Shared holder whose element is read only when invoke runs, so it must hold a connection by
     * then.
     */
    public final ObjectRef connection;

    public DisconnectAction(ObjectRef reference) {
        super(0);
        this.connection = reference;
    }

    @Override
    public Object invoke() {
        ((HttpsURLConnection) this.connection.element).disconnect();
        return Unit.INSTANCE;
    }
}
