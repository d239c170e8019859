/*
 * Suspendable two-argument action that, when run, turns a Compose boolean state from true to false
 * and otherwise leaves it as it is. invoke builds a fresh copy bound to the same state with the
 * given continuation, then runs its body at once; the body never suspends.
 */
package app.chat.flags;

import androidx.compose.runtime.MutableState;

import com.zoho.livechat.android.utils.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;

    public ResetFlagAction(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new copy shares the same MutableState, so every copy acts on one flag.
        return new ResetFlagAction(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // The cast expects the state to hold a Boolean; any other value type fails here with
        // ClassCastException.
        if (((Boolean) this.state.getValue()).booleanValue()) {
            this.state.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
