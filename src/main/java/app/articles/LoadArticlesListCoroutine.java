/*
 * A suspend lambda that, when run, passes the resource id of the fragment's selected category to
 * the view model's syncArticles, or null when no category is selected. create builds a new
 * instance bound to the same fragment for each completion, and invoke chains create into
 * invokeSuspend. The body returns Unit directly and never suspends.
 */
package app.articles;

import knowledgebase.resource.CategoryResource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the articles of the fragment's category from the server into the store (the list follows the store).
 */
public final class LoadArticlesListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArticlesFragment fragment;

    public LoadArticlesListCoroutine(ArticlesFragment fragment, Continuation completion) {
        // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadArticlesListCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a CoroutineScope; any other argument raises ClassCastException before the
        // body runs.
        return ((LoadArticlesListCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before the view model is touched.
        kotlin.ResultKt.throwOnFailure(result);
        CategoryResource category = this.fragment.getSelectedCategory();
        this.fragment.getViewModel().syncArticles(category != null ? category.resourceId : null);
        return Unit.INSTANCE;
    }
}
