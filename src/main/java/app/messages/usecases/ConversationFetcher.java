/*
 * Reads a message flow for two ids and a message type from the repository's database. If that read
 * succeeds, the result's data is replaced by the flow passed through ResultTransform. A failed
 * result is returned unchanged.
 */
package app.messages.usecases;

import kotlinx.coroutines.flow.Flow;

import data.ResultTransform;

import app.messages.MessageRepository;

import app.model.MessageType;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;

public final class ConversationFetcher {
    public final MessageRepository repository;

    public ConversationFetcher(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }

    public final SalesIQResult invoke(String id, String otherId, MessageType messageType) {
        // The constructor only ever stores a MessageRepository, so this downcast matches the
        // field's real type.
        MessageRepository repositoryImpl = (MessageRepository) repository;
        SalesIQResult outcome = repositoryImpl.getDatabase().getMessagesFlow(id, otherId, messageType);
        if (outcome.isSuccess()) {
            Flow conversation = (Flow) outcome.getData();
            // ResultTransform is built from the flow, the repository and the value 2, and its
            // output becomes the data of the returned result.
            outcome = outcome.withData(new ResultTransform(conversation, repositoryImpl, 2).invoke(conversation));
        }
        return outcome;
    }

    /** As invoke (the image viewer's name for it). */
    public final SalesIQResult fetchConversation(String id, String otherId, MessageType messageType) {
        return invoke(id, otherId, messageType);
    }
}
