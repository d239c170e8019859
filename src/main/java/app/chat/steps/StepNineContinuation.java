/*
 * Continuation for ChatRepository.fetchUpdates: on resume it keeps the result, sets the sign bit
 * of resultState, and calls fetchUpdates again with null, 0L and itself as the continuation.
 */
package app.chat.steps;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepNineContinuation extends ContinuationImpl {
    public final ChatRepository owner;
    public Object result;
    public int resultState;

    public StepNineContinuation(ChatRepository chatRepository, Continuation continuation) {
        super(continuation);
        this.owner = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.fetchUpdates(null, 0L, this);
    }
}
