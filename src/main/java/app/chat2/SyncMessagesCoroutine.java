/*
 * Pushes a list received as the coroutine's first argument into the view model's D holder. create
 * stores that argument in L$0, since invokeSuspend receives only the resumption result, and
 * invokeSuspend then passes it to D.setValue in one step and always returns Unit.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SyncMessagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * Carries the list from create to invokeSuspend; create sets it on the new instance, not on
     * the one it is called on.
     */
    public Object L$0;
    public final ChatViewModel model;
    
    public SyncMessagesCoroutine(final ChatViewModel model, final Continuation continuation) {
        super(2, continuation);
        this.model = model;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final SyncMessagesCoroutine syncMessagesCoroutine = new SyncMessagesCoroutine(this.model, continuation);
        syncMessagesCoroutine.L$0 = (Object)o;
        return (Continuation)syncMessagesCoroutine;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument must be a List; anything else throws ClassCastException before any
        // value is set.
        final SyncMessagesCoroutine syncMessagesCoroutine = (SyncMessagesCoroutine)this.create((List)o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        syncMessagesCoroutine.invokeSuspend(unit);
        return (Object)unit;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        this.model.D.setValue((List)this.L$0);
        return Unit.INSTANCE;
    }
}
