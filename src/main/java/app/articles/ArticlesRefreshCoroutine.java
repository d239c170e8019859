/*
 * Acts as a suspend function taking a list. Each call rebuilds the owning ArticlesFragment's
 * article list through updateArticleList, ignoring the list itself, and finishes without
 * suspending.
 */
package app.articles;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ArticlesRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArticlesFragment fragment;

    public ArticlesRefreshCoroutine(ArticlesFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ArticlesRefreshCoroutine coroutine = new ArticlesRefreshCoroutine(this.fragment, completion);
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to List, so this block must be invoked with a list value;
        // create discards it and passes only the fragment to the new instance.
        return ((ArticlesRefreshCoroutine) this.create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ArticlesFragment.updateArticleList(this.fragment);
        return Unit.INSTANCE;
    }
}
