package app.knowledgebase.store;

import java.util.List;

import ak.c_2;
import rj.f_2;

import repository.ArticleRepositoryKt;

/**
 * Deferred saveArticles call with the captured items and flag. invoke's argument must be the
 * continuation.
 */
public final class DeliverArticles implements c_2 {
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
        f_2 continuation = (f_2) o;
        ArticleDao repository = this.repository;
        repository.getClass();
        return ArticleRepositoryKt.saveArticles(repository, this.items, this.flag, continuation);
    }
}
