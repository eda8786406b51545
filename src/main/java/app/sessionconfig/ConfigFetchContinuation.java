/*
 * Resuming stores the incoming result, sets label's sign bit and re-enters
 * RemoteSettings.updateSettings with this object as its continuation, so the saved fields and
 * label travel with the call.
 */
package app.sessionconfig;

/**
 * Resume state for RemoteSettings.updateSettings; L$0 and L$1 hold two values across a suspension.
 */
public final class ConfigFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final com.google.firebase.sessions.settings.RemoteSettings this$0;

    public ConfigFetchContinuation(com.google.firebase.sessions.settings.RemoteSettings sessionConfigFetcher, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = sessionConfigFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing MIN_VALUE sets only the top bit and leaves label's lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateSettings(this);
    }
}
