/*
 * Keeps the suspended state of MessageSync.deleteTriggerChatInvites, so that the iterator, source
 * and label survive a suspension and the call can resume.
 */
package app.messages.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class MessageBatchContinuation extends ContinuationImpl {
    public Iterator iterator;
    public int label;
    public Object result;
    public MessageStore source;

    public MessageBatchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object request) {
        this.result = request;
        // Setting the sign bit marks this call as a resumption, following Kotlin's continuation
        // convention.
        this.label |= Integer.MIN_VALUE;
        return MessageSync.INSTANCE.deleteTriggerChatInvites(null, null, null, this);
    }
}
