package app.messages.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the label and the last result of MessageSync.messageExists across a suspension, so the
 * call can resume.
 */
public final class MessageSuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public MessageSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object request) {
        this.result = request;
        // Setting the sign bit marks this call as a resumption, under Kotlin's continuation
        // convention.
        this.label |= Integer.MIN_VALUE;
        return MessageSync.INSTANCE.messageExists(null, null, null, this);
    }
}
