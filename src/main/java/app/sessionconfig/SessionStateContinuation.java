/*
 * Resuming stores the result, sets label's sign bit and calls SessionsSettings.updateSettings
 * again with this object as its continuation. The constructor parameter named baseFragment is the
 * SessionsSettings instance being re-entered.
 */
package app.sessionconfig;

/**
 * Resume state for SessionsSettings.updateSettings; L$0 holds one value across a suspension.
 */
public final class SessionStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public int label;
    public Object result;
    public final com.google.firebase.sessions.settings.SessionsSettings this$0;

    public SessionStateContinuation(com.google.firebase.sessions.settings.SessionsSettings baseFragment, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = baseFragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateSettings(this);
    }
}
