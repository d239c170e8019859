/*
 * Suspend lambda bound to a ChatFragment. When invoked, it passes R0 a new
 * ChatOptionsClickListener built from 5 and that fragment, then completes with Unit without
 * suspending.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatStateUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;

    public ChatStateUpdateLambda(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is dropped because the body reads only the captured fragment. A new
        // instance is made for each invocation.
        return new ChatStateUpdateLambda(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be a CoroutineScope or this cast throws, although the scope itself is
        // never used afterwards.
        return ((ChatStateUpdateLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ChatFragment chatFragment = this.this$0;
        int i = ChatFragment.MAX_ATTACHMENT_COUNT;
        chatFragment.R0(new ChatOptionsClickListener(5, chatFragment));
        return Unit.INSTANCE;
    }
}
