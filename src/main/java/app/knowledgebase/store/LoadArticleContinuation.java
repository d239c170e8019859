/*
 * Keeps the DAO, query and feedback source of a suspended loadArticle call. invokeSuspend stores
 * the resumed value in result and calls loadArticle again with this object.
 */
package app.knowledgebase.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import knowledgebase.resource.ArticleFeedback;

import repository.ArticleRepositoryKt;

public final class LoadArticleContinuation extends ContinuationImpl {
    public LoadArticleContinuation(Continuation continuation) {
        super(continuation);
    }

    public ArticleFeedback source;
    public String query;

    public Object result;
    public int continuationState;
    public ArticleDao repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the state machine as resumed before re-entering it
        this.continuationState |= 0x80000000;
        // The DAO, query and source are passed as null, so loadArticle must read them from these
        // fields.
        return ArticleRepositoryKt.loadArticle(null, null, null, this);
    }
}
