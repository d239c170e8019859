/*
 * Suspend lambda that takes a message list and applies it to a ChatFragment. Each call builds a
 * fresh instance holding the list, then runs the body once without suspending.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ChatListUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the value passed to create, so invokeSuspend can read it back as the list.
     */
    public Object L$0;
    public final ChatFragment this$0;

    public ChatListUpdateLambda(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ChatListUpdateLambda chatListUpdateLambda = new ChatListUpdateLambda(this.this$0, continuation);
        chatListUpdateLambda.L$0 = value;
        return chatListUpdateLambda;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The first argument is cast to List, so a non-list value throws ClassCastException before
        // create runs.
        return ((ChatListUpdateLambda) create((List) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        List list = (List) this.L$0;
        // A null list does nothing. Otherwise the messages are updated with the true flag first,
        // and only after that does flushQueuedMessages run for the same fragment.
        if (list != null) {
            int i = ChatFragment.MAX_ATTACHMENT_COUNT;
            ChatFragment chatFragment = this.this$0;
            chatFragment.updateMessages(list, true);
            ChatFragment.Companion.flushQueuedMessages(chatFragment);
        }
        return Unit.INSTANCE;
    }
}
