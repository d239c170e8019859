/*
 * Coroutine body that copies one launcher's window x and y onto every other registered launcher
 * and then relays each of them out. The caller passes the source holder and the params holding the
 * position to copy. create builds a fresh instance for each continuation, invoke creates one and
 * runs its body straight away, and invokeSuspend walks LauncherManager.launchersMapView in reverse
 * entry order. Launchers without a container, and the source launcher itself, are skipped.
 */
package app.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.internal.Intrinsics;


import kotlin.collections.CollectionsKt;

public final class LauncherSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LauncherHolder launcher;
    public final WindowManager.LayoutParams params;

    public LauncherSyncJob(LauncherHolder launcherHolder, WindowManager.LayoutParams layoutParams, Continuation continuation) {
        super(2, continuation);
        this.launcher = launcherHolder;
        this.params = layoutParams;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LauncherSyncJob(this.launcher, this.params, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once on the fresh instance; the body never suspends, so the call
        // returns Unit after all layouts are updated.
        LauncherSyncJob job = (LauncherSyncJob) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before any launcher is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        Set entrySet = LauncherManager.launchersMapView.entrySet();
        Intrinsics.checkNotNullExpressionValue(entrySet, "launchersMapView.entries");
        // reversed copies the entries into a list, so the walk visits them in the opposite order
        // to the map's own iteration.
        for (Object entry : CollectionsKt.reversed((Iterable) entrySet)) {
            Intrinsics.checkNotNullExpressionValue(entry, "launchersMapView.entries.reversed()");
            LauncherHolder launcherHolder = (LauncherHolder) ((Map.Entry) entry).getValue();
            FrameLayout frameLayout = launcherHolder.container;
            // The source launcher is recognised by comparing containers with areEqual, meaning
            // equals rather than identity.
            if (frameLayout != null && !Intrinsics.areEqual(frameLayout, this.launcher.container)) {
                View view = launcherHolder.container;
                Intrinsics.checkNotNull(view);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                WindowManager.LayoutParams windowParams = null;
                // When a container's params are not window params, windowParams stays null, so no
                // position is copied, but updateLauncherLayout is still called with null.
                if (layoutParams instanceof WindowManager.LayoutParams) {
                    windowParams = (WindowManager.LayoutParams) layoutParams;
                }
                if (windowParams != null) {
                    windowParams.x = this.params.x;
                }
                if (windowParams != null) {
                    windowParams.y = this.params.y;
                }
                LauncherManager launcherManager = LauncherManager.INSTANCE;
                LauncherManager.updateLauncherLayout(launcherHolder.container, windowParams);
            }
        }
        return Unit.INSTANCE;
    }
}
