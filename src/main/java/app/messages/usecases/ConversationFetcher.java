package app.messages.usecases;

import conversation.Conversation;

import data.ResultTransform;

import app.messages.MessageRepository;

import app.model.MessageType;

import result.Outcome;

public final class ConversationFetcher {
    public final MessageRepository repository;

    public ConversationFetcher(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }

    public final Outcome invoke(String id, String otherId, MessageType messageType) {
        // The constructor only ever stores a MessageRepository, so this downcast matches the
        // field's real type.
        MessageRepository repositoryImpl = (MessageRepository) repository;
        Outcome outcome = repositoryImpl.getDatabase().getConversation(id, otherId, messageType);
        // A failed outcome is returned unchanged; only success data goes through the transform.
        if (outcome.isSuccess()) {
            Conversation conversation = (Conversation) outcome.getData();
            outcome = outcome.map(new ResultTransform(conversation, repositoryImpl, 2));
        }
        return outcome;
    }
}
