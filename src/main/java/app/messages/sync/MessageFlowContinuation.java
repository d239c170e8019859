/*
 * Keeps the suspended state of MessageSync.saveEntityPair, so that the pair, source and label
 * survive a suspension and the call can resume.
 */
package app.messages.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Pair;

public final class MessageFlowContinuation extends ContinuationImpl {
    public Pair flow;
    public int label;
    public Object result;
    public MessageStore source;

    public MessageFlowContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object request) {
        this.result = request;
        // Setting the sign bit marks this call as a resumption, under Kotlin's continuation
        // convention.
        this.label |= Integer.MIN_VALUE;
        return MessageSync.INSTANCE.saveEntityPair(null, null, null, this);
    }
}
