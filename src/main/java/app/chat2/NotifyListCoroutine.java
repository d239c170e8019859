/*
 * Hands a list to the function held in the view model's C field from inside a coroutine. C is read
 * when invokeSuspend runs, so a function set or cleared after the block is created is the one
 * used, and when C is null the list is dropped. The block has one step and always returns Unit;
 * create copies the model and list and ignores the scope.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NotifyListCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final List $list;
    public final ChatViewModel model;
    
    public NotifyListCoroutine(final ChatViewModel model, final List $list, final Continuation continuation) {
        super(2, continuation);
        this.model = model;
        this.$list = $list;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return (Continuation)new NotifyListCoroutine(this.model, this.$list, continuation);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final NotifyListCoroutine notifyListCoroutine = (NotifyListCoroutine)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        notifyListCoroutine.invokeSuspend(unit);
        return (Object)unit;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final Function1 c = this.model.C;
        if (c != null) {
            c.invoke((Object)this.$list);
        }
        return Unit.INSTANCE;
    }
}
