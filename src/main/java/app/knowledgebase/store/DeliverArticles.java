/*
 * Defers a saveArticles call with the captured DAO, list and flag. invoke treats its single
 * argument as the Continuation and returns the result of saveArticles unchanged.
 */
package app.knowledgebase.store;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import repository.ArticleRepositoryKt;

public final class DeliverArticles implements Function1 {
    public final ArticleDao repository;
    public final List items;
    public final boolean flag;

    public DeliverArticles(ArticleDao repository, List items, boolean flag) {
        this.repository = repository;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        ArticleDao repository = this.repository;
        // Throws NullPointerException here if the DAO is null, before saveArticles is reached.
        repository.getClass();
        return ArticleRepositoryKt.saveArticles(repository, this.items, this.flag, continuation);
    }
}
