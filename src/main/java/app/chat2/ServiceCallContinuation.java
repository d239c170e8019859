package app.chat2;

import network.ServiceCall;

/**
 * Resumption frame for ServiceCall.execute. The resumed value goes into result before execute is
 * re-entered with this frame.
 */
public final class ServiceCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ServiceCall serviceCall;

    public ServiceCallContinuation(ServiceCall serviceCall, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.serviceCall = serviceCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this continuation as resumed so the suspend function continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.serviceCall.execute(null, this);
    }
}
