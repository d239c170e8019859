/*
 * Suspend lambda that applies a stored one-argument function to a stored Message when run. create
 * copies both into a new instance, and invoke runs that instance straight away and returns Unit,
 * so the function's own return value is discarded.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class MessageActionContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 action;
    public final Message message;

    public MessageActionContinuation(kotlin.jvm.functions.Function1 action, Message message, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.message = message;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new MessageActionContinuation(action, message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        MessageActionContinuation lambda = (MessageActionContinuation) create(obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Any exception thrown by the function propagates out through invoke.
        this.action.invoke(message);
        return kotlin.Unit.INSTANCE;
    }
}
