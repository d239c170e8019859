/*
 * A coroutine body that looks up the chat for the fragment's current chatId through
 * LiveChatUtil.getChat and returns it as the coroutine's result. It has no suspension points, so
 * one call to invokeSuspend completes it.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ChatFragment fragment;

    public LoadChatCoroutine(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadChatCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance bound to the caller's continuation. The scope argument
        // is only cast and is otherwise unused.
        return ((LoadChatCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        return LiveChatUtil.getChat(this.fragment.chatId);
    }
}
