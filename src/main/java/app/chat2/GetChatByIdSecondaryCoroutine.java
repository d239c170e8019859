/*
 * Behaves exactly like GetChatByIdCoroutine: the coroutine's result is LiveChatUtil.getChat for
 * chatId, returned straight from invoke rather than replaced by Unit. create copies only chatId
 * and ignores the scope, and with no suspension point the lookup completes in one synchronous step
 * on whatever dispatcher runs it.
 */
package app.chat2;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class GetChatByIdSecondaryCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final String chatId;
    
    public GetChatByIdSecondaryCoroutine(final String chatId, final Continuation continuation) {
        super(2, continuation);
        this.chatId = chatId;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return (Continuation)new GetChatByIdSecondaryCoroutine(this.chatId, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((GetChatByIdSecondaryCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        return LiveChatUtil.getChat(this.chatId);
    }
}
