package app.knowledgebase.store;

import java.io.Serializable;

import ak.c_2;
import rj.f_2;

import knowledgebase.resource.ArticleFeedback;

import app.messages.sync.MessageDao;
import app.messages.sync.MessageSync;

import nj.h_2;

import repository.ArticleRepositoryKt;

/**
 * One class serving three unrelated deferred calls. kind decides how target, first and second are
 * cast, so they must agree with it: 0 needs an ArticleDao, a String and an ArticleFeedback; 1 a
 * MessageDao and two h_2; any other value a MessageDao and two Strings.
 */
public final class DispatchFunction implements c_2 {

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
                f_2 continuation = (f_2) o;
                repository.getClass();
                return ArticleRepositoryKt.loadArticle(repository, query, source, continuation);
            }
            case 1: {
                MessageDao messageDao = (MessageDao) target;
                h_2 firstPair = (h_2) first;
                h_2 secondPair = (h_2) second;
                f_2 continuation = (f_2) o;
                messageDao.getClass();
                return MessageSync.saveEntityPair(messageDao, firstPair, secondPair, continuation);
            }
            default: {
                MessageDao messageDao = (MessageDao) target;
                String firstText = (String) first;
                String secondText = (String) second;
                f_2 continuation = (f_2) o;
                messageDao.getClass();
                return MessageSync.deleteTriggerChatInvites(messageDao, firstText, secondText, continuation);
            }
        }
    }
}
