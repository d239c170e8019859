/*
 * Carries a suspended fetchArticles call across resumptions, keeping its DAO, collected list and
 * names. invokeSuspend stores the resumed value and calls fetchArticles again with this object.
 */
package app.knowledgebase.store;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import repository.ArticleRepositoryKt;

public final class FetchArticlesContinuation extends ContinuationImpl {
    public FetchArticlesContinuation(Continuation continuation) {
        super(continuation);
    }

    public ArrayList collected;
    public List names;

    public Object result;
    public int continuationState;
    public ArticleDao repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the state machine as resumed before re-entering it
        this.continuationState |= 0x80000000;
        // Every other argument is null or false, so the resumed fetchArticles can only work from
        // this object's fields.
        return ArticleRepositoryKt.fetchArticles(null, null, null, false, null, this);
    }
}
