/*
 * Resolves the chat for the held fragment from the stored chats by chat id, and falls back to the
 * fragment's own salesIQChat field. create copies the fragment reference into a new instance bound
 * to the given continuation. invoke runs that instance at once with Unit as the resume value and
 * returns the chat or null.
 */
package app.chat2;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChatResolveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment fragment;

    public ChatResolveCoroutine(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance is made per call, so each launch gets its own continuation while sharing
        // the same fragment reference.
        return new ChatResolveCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatResolveCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SalesIQChat chat;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        ChatFragment chatFragment = this.fragment;
        SalesIQChat chat2 = LiveChatUtil.getChat(chatFragment.chatId);
        // This returns the stored chat if one is found. Otherwise it returns chatFragment.salesIQChat,
        // and the result is null only when both are missing. The body never suspends.
        return (chat2 != null || (chat = chatFragment.salesIQChat) == null) ? chat2 : chat;
    }
}
