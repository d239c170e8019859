/*
 * Starts a message-deletion coroutine in AppScope and returns without waiting for it to finish.
 * Any failure while launching is passed to FailureHandler.
 */
package app.messages.usecases;


import data.DeleteMessageBlock;

import app.messages.MessageRepository;

import failures.FailureHandler;

import kotlin.Unit;

import app.coroutines.AppScope;

public final class MessageDeleter {
    public final MessageRepository repository;

    public MessageDeleter(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }

    public final void invoke(String chatId, String messageId, Integer value) {
        MessageRepository repositoryImpl = (MessageRepository) repository;
        Object outcome;
        try {
            // With CoroutineStart.DEFAULT, launch only schedules DeleteMessageBlock, so exceptions
            // thrown later inside it do not reach this catch. Only errors raised while launching
            // are caught here.
            kotlinx.coroutines.BuildersKt.launch(AppScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteMessageBlock(repositoryImpl, chatId, value, messageId, null));
            outcome = Unit.INSTANCE;
        } catch (Throwable throwable) {
            outcome = kotlin.ResultKt.createFailure(throwable);
        }
        // Both outcomes go to FailureHandler: Unit on success, or the failure wrapper that holds
        // the caught throwable.
        FailureHandler.handle(outcome);
    }
}
