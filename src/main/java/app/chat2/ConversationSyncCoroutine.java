/*
 * The chat synced is read from fragment.salesIQChat when invokeSuspend runs, not when the block is
 * created, so a chat replaced after launch is the one passed, and a null chat is passed as is.
 * create ignores the scope and copies only the fragment, and invoke runs that copy at once and
 * returns Unit.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import app.livechat.push.ChatDatabase;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Suspend lambda that passes fragment.salesIQChat to ChatDatabase.syncConversation. It runs in one step and
 * always returns Unit.
 */
public final class ConversationSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final ChatFragment fragment;
    
    public ConversationSyncCoroutine(final ChatFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return (Continuation)new ConversationSyncCoroutine(this.fragment, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final ConversationSyncCoroutine conversationSyncCoroutine = (ConversationSyncCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        conversationSyncCoroutine.invokeSuspend(unit);
        return (Object)unit;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumption result is a failure; invoke passes Unit, so it does not throw
        // on that path.
        kotlin.ResultKt.throwOnFailure(o);
        ChatDatabase.INSTANCE.syncConversation(this.fragment.salesIQChat);
        return Unit.INSTANCE;
    }
}
