/*
 * Coroutine body that takes a list as its argument and hands it to the chat view model's
 * messageList through submit. create builds a fresh instance for the same model and stores the
 * list in data, and invoke runs that instance at once. invokeSuspend has no suspension point and
 * always yields Unit.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.zoho.livechat.android.utils.CoroutineUtils;

public final class ChatListSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only by create; invokeSuspend reads it as the List to submit, so it must run on an
     * instance made by create.
     */
    public Object data;
    public final ChatViewModel model;

    public ChatListSubmitter(ChatViewModel chatViewModel, Continuation completion) {
        super(2, completion);
        this.model = chatViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChatListSubmitter chatListSubmitter = new ChatListSubmitter(this.model, completion);
        chatListSubmitter.data = value;
        return chatListSubmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatListSubmitter chatListSubmitter = (ChatListSubmitter) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped and Unit is returned in its place.
        chatListSubmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        // The list goes to submit as received, with no copy or null check.
        this.model.messageList.submit((List) this.data);
        return Unit.INSTANCE;
    }
}
