/*
 * Looks up a chat by conversation id inside a coroutine and yields it as the coroutine's result.
 * Unlike the Unit-returning blocks beside it, invoke returns whatever invokeSuspend returns, the
 * value of LiveChatUtil.getChatFromConvID for convId; with no suspension point the lookup finishes
 * in one synchronous step on whatever dispatcher runs it.
 */
package app.chat2;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class GetChatByConvIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final String convId;
    
    public GetChatByConvIdCoroutine(final String convId, final Continuation continuation) {
        super(2, continuation);
        this.convId = convId;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return (Continuation)new GetChatByConvIdCoroutine(this.convId, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((GetChatByConvIdCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        return LiveChatUtil.getChatFromConvID(this.convId);
    }
}
