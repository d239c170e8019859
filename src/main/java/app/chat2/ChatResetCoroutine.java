/*
 * Runs one step on the held fragment: it calls showFileSizeLimitDialog with null and completes
 * with Unit without suspending. For each call, invoke builds a fresh instance through create and
 * returns Unit whatever invokeSuspend returns.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChatResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment fragment;

    public ChatResetCoroutine(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatResetCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatResetCoroutine chatResetCoroutine = (ChatResetCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        chatResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        int i = ChatFragment.MAX_ATTACHMENT_COUNT;
        // Null is the only argument this coroutine ever passes. What the dialog does with it is
        // decided inside ChatFragment.
        this.fragment.showFileSizeLimitDialog(null);
        return Unit.INSTANCE;
    }
}
