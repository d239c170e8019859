/*
 * Runs as a suspend block bound to one ArticlesFragment. Each run reads the categories currently
 * held by that fragment's view model and, when a list is present, pushes it into the fragment and
 * redraws. It never suspends, so one invocation does all its work and completes with Unit.
 */
package app.articles;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyCategoriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ApplyCategoriesCoroutine(ArticlesFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApplyCategoriesCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a fresh instance through create, so repeated launches never share
        // state; the scope argument is only cast, not used.
        return ((ApplyCategoriesCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        int requestId = ArticlesFragment.REQUEST_ID;
        ArticlesFragment fragment = this.fragment;
        List categories = (List) fragment.getViewModel().getCategories().getValue();
        if (categories != null) {
            fragment.setCategories(categories);
            fragment.refreshView();
        }

        return Unit.INSTANCE;
    }

    public final ArticlesFragment fragment;
}
