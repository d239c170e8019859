/*
 * Starts the initial loading for an ArticlesFragment. Run in a coroutine scope, it launches
 * category loading and article-list loading as two separate child coroutines so they proceed
 * concurrently, then returns without waiting for either. The scope handed to invoke is kept in p$
 * by create and is the parent of both launches.
 */
package app.articles;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadArticlesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object p$;
    public final ArticlesFragment fragment;

    public LoadArticlesCoroutine(ArticlesFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadArticlesCoroutine coroutine = new LoadArticlesCoroutine(this.fragment, completion);
        coroutine.p$ = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadArticlesCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope $this$launch = (CoroutineScope) this.p$;
        ArticlesFragment fragment = this.fragment;
        // An empty context makes each child inherit the scope's dispatcher and job, and DEFAULT
        // start schedules it at once; the order of these two calls fixes only which is scheduled
        // first, not which finishes first.
        kotlinx.coroutines.BuildersKt.launch($this$launch, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadCategoriesCoroutine(fragment, null));
        kotlinx.coroutines.BuildersKt.launch($this$launch, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadArticlesListCoroutine(fragment, null));
        return Unit.INSTANCE;
    }
}
