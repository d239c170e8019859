/*
 * Coroutine body that ignores its scope argument and returns ConversationCounts.count() as the
 * coroutine's result. create always builds a fresh, stateless instance with arity 2, and invoke
 * returns whatever invokeSuspend returns.
 */
package app.chat2;

import app.resources.ConversationCounts;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.zoho.livechat.android.utils.CoroutineUtils;

public final class ConversationCountLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The arity comes from the caller; create always passes 2, matching the two arguments of
     * invoke.
     */
    public ConversationCountLoader(int i, Continuation completion) {
        super(i, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ConversationCountLoader(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConversationCountLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        // The int is boxed because invokeSuspend must return an Object.
        return new Integer(ConversationCounts.count());
    }
}
