/*
 * Coroutine body that deletes the fragment's chat from ChatDatabase, but only when LiveChatUtil
 * reports conversations as disabled and that chat's status is 3 or 4. The chat is looked up by
 * fragment.chatId when the body runs, not when it is created. invoke runs the body immediately and
 * returns Unit.
 */
package app.chat2;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.context.AppContextProvider;
import app.livechat.push.ChatDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.zoho.livechat.android.utils.CoroutineUtils;

public final class DeleteConversationTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ChatFragment fragment;

    public DeleteConversationTask(ChatFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; the fragment is the only state carried into the new
        // instance.
        return new DeleteConversationTask(fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeleteConversationTask task = (DeleteConversationTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        // With conversations enabled nothing is looked up or deleted.
        if (!LiveChatUtil.isConversationEnabled()) {
            SalesIQChat chatObject = LiveChatUtil.getChat(this.fragment.chatId);
            // A null chat fails both tests, so chatObject is non-null inside this block; any other
            // status, such as 2, leaves the chat in place.
            if ((chatObject != null && chatObject.getStatus() == 4) || (chatObject != null && chatObject.getStatus() == 3)) {
                ChatDatabase chatDatabase = ChatDatabase.INSTANCE;
                Application application = MobilistenInitProvider.application;
                Context context = AppContextProvider.getContext();
                // If AppContextProvider returns no context, deleteConversation receives a null
                // resolver.
                ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
                String visitorId = chatObject.getVisitorid();
                String chatId = chatObject.getChid();
                // The row is identified by the visitor id and chat id read from the chat object,
                // not by the fragment's chatId.
                chatDatabase.deleteConversation(contentResolver, visitorId, chatId, true, false);
            }
        }
        return Unit.INSTANCE;
    }
}
