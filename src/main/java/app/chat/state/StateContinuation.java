/*
 * Continuation for StateHandler.handle: on resume it stores the result, sets the sign bit of
 * resultState, and calls handle again with a null first argument and itself as the continuation.
 */
package app.chat.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public final StateHandler owner;
    public int resultState;

    public StateContinuation(StateHandler stateHandler, Continuation continuation) {
        super(continuation);
        this.owner = stateHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
