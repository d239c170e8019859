/*
 * Looks up the chat record for the held fragment, first by the fragment's conversation id and then
 * by its chat id, and returns the first match or null. The whole lookup runs inside invokeSuspend
 * without suspending, so the coroutine finishes on its first resume.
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

public final class ChatLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment fragment;

    public ChatLoadCoroutine(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatLoadCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatLoadCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SalesIQChat chat;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked before any lookup, and the lookups below run only if this
        // call returns normally.
        CoroutineUtils.throwOnFailure(obj);
        ChatFragment chatFragment = this.fragment;
        SalesIQChat chatFromConvID = LiveChatUtil.getChatFromConvID(chatFragment.convID);
        // If the conversation-id lookup finds a chat, that chat is returned and getChat is never
        // called. Otherwise getChat(chatId) is tried, and if that is also null, the null from the
        // first lookup is returned.
        return (chatFromConvID != null || (chat = LiveChatUtil.getChat(chatFragment.chatId)) == null) ? chatFromConvID : chat;
    }
}
