/*
 * Saves and then clears the draft for the held ChatViewModel's draft conversation, and completes
 * with Unit without suspending. When draftConversationId is null, nothing is saved or cleared.
 * invoke creates a fresh instance per call and returns Unit.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;
import com.zoho.livechat.android.utils.CoroutineUtils;

import app.conversation.DraftSaver;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChatViewModelClearCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatViewModel model;

    public ChatViewModelClearCoroutine(ChatViewModel chatViewModel, Continuation continuation) {
        super(2, continuation);
        this.model = chatViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatViewModelClearCoroutine(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatViewModelClearCoroutine chatViewModelClearCoroutine = (ChatViewModelClearCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        chatViewModelClearCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        ChatViewModel chatViewModel = this.model;
        String str = chatViewModel.draftConversationId;
        if (str != null) {
            ((DraftSaver) chatViewModel.draftSaverLazy.getValue()).saveDraft(str);
            ChatViewModel.clearDraft(chatViewModel.draftConversationId, null, false);
        }
        return Unit.INSTANCE;
    }
}
