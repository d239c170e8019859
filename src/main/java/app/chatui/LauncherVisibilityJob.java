/*
 * Coroutine body that passes a launcher visibility flag to a SalesIQListener through one call to
 * handleCustomLauncherVisibility. create builds a new instance carrying the same listener and
 * flag. invoke creates one and runs it straight away without suspending, then returns Unit.
 */
package app.chatui;

import com.zoho.livechat.android.listeners.SalesIQListener;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class LauncherVisibilityJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SalesIQListener listener;
    public final boolean visible;

    public LauncherVisibilityJob(SalesIQListener salesIQListener, boolean visible, Continuation continuation) {
        super(2, continuation);
        this.listener = salesIQListener;
        this.visible = visible;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LauncherVisibilityJob(this.listener, this.visible, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LauncherVisibilityJob job = (LauncherVisibilityJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown before the listener is called, so the listener
        // never sees that run.
        kotlin.ResultKt.throwOnFailure(obj);
        this.listener.handleCustomLauncherVisibility(this.visible);
        return Unit.INSTANCE;
    }
}
