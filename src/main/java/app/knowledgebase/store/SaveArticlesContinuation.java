/*
 * Keeps the state of a suspended saveArticles call across resumptions: the DAO, the flag, an
 * iterator and an entity. invokeSuspend records the resumed value and calls saveArticles again
 * with this object.
 */
package app.knowledgebase.store;

import com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities.ArticleEntity;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import repository.ArticleRepositoryKt;

public final class SaveArticlesContinuation extends ContinuationImpl {
    public SaveArticlesContinuation(Continuation continuation) {
        super(continuation);
    }

    public ArticleEntity entity;
    public Iterator iterator;
    public boolean flag;

    public Object result;
    public int continuationState;
    public ArticleDao repository;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the state machine as resumed before re-entering it
        this.continuationState |= 0x80000000;
        // The DAO, list and flag are passed as null and false, so saveArticles must restore them
        // from these fields when given this continuation.
        return ArticleRepositoryKt.saveArticles(null, null, false, this);
    }
}
