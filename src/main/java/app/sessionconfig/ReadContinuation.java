/*
 * Resuming saves the result, sets label's sign bit and calls SessionReader.readSession again,
 * passing null for both leading arguments and this object as the continuation.
 */
package app.sessionconfig;

public final class ReadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SessionReader this$0;

    public ReadContinuation(SessionReader sessionReader, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = sessionReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readSession(null, null, this);
    }
}
