package app.knowledgebase.store;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import knowledgebase.resource.ArticleFeedback;

import app.messages.sync.MessageDao;
import app.messages.sync.MessageSync;

import kotlin.Pair;

import repository.ArticleRepositoryKt;

/**
 * One class serving three unrelated deferred calls. kind decides how target, first and second are
 * cast, so they must agree with it: 0 needs an ArticleDao, a String and an ArticleFeedback; 1 a
 * MessageDao and two Pair; any other value a MessageDao and two Strings.
 */
public final class DispatchFunction implements Function1 {

    // Selects the target type and the call that invoke() forwards to
    public final int kind;
    public final Object target;
    public final Serializable first;
    public final Serializable second;

    public DispatchFunction(Object target, Serializable first, Serializable second, int switchId) {
        this.kind = switchId;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {


        int kind = this.kind;
        Serializable second = this.second;
        Serializable first = this.first;
        Object target = this.target;
        // A mismatched kind fails with ClassCastException when invoke runs, not at construction.
        switch (kind) {
            case 0: {
                ArticleDao repository = (ArticleDao) target;
                String query = (String) first;
                ArticleFeedback source = (ArticleFeedback) second;
                Continuation continuation = (Continuation) o;
                repository.getClass();
                return ArticleRepositoryKt.loadArticle(repository, query, source, continuation);
            }
            case 1: {
                MessageDao messageDao = (MessageDao) target;
                Pair firstPair = (Pair) first;
                Pair secondPair = (Pair) second;
                Continuation continuation = (Continuation) o;
                messageDao.getClass();
                return MessageSync.INSTANCE.saveEntityPair(messageDao, firstPair, secondPair, continuation);
            }
            default: {
                MessageDao messageDao = (MessageDao) target;
                String firstText = (String) first;
                String secondText = (String) second;
                Continuation continuation = (Continuation) o;
                messageDao.getClass();
                return MessageSync.INSTANCE.deleteTriggerChatInvites(messageDao, firstText, secondText, continuation);
            }
        }
    }
}
