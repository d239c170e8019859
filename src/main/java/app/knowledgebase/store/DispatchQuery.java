/*
 * Defers one of two repository calls that share the same arguments: DAO, query, category, flag and
 * list. invoke casts its argument to Continuation and passes it, with the captured fields, to the
 * function that kind selects. It returns that function's result unchanged.
 */
package app.knowledgebase.store;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import repository.ArticleRepositoryKt;

public final class DispatchQuery implements Function1 {

    // 0 forwards to syncArticles, anything else to fetchArticles
    public final int kind;
    public final ArticleDao repository;
    public final String query;
    public final String category;
    public final boolean flag;
    public final List items;

    public DispatchQuery(ArticleDao repository, String query, String category, boolean flag, List items, int switchId) {
        this.kind = switchId;
        this.repository = repository;
        this.query = query;
        this.category = category;
        this.flag = flag;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {


        // kind is fixed at construction, so a given instance always takes the same branch.
        int kind = this.kind;
        ArticleDao repository = this.repository;
        switch (kind) {
            case 0: {
                String query = this.query;
                String category = this.category;
                boolean flag = this.flag;
                List items = this.items;
                Continuation continuation = (Continuation) o;
                // Throws NullPointerException if the DAO is null, before the repository call runs.
                repository.getClass();
                return ArticleRepositoryKt.syncArticles(repository, query, category, flag, items, continuation);
            }
            default: {
                String query = this.query;
                String category = this.category;
                boolean flag = this.flag;
                List items = this.items;
                Continuation continuation = (Continuation) o;
                repository.getClass();
                // Same argument order as the syncArticles call; only the target function differs.
                return ArticleRepositoryKt.fetchArticles(repository, query, category, flag, items, continuation);
            }
        }
    }
}
