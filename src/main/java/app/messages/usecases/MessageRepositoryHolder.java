package app.messages.usecases;

import app.messages.MessageRepository;

/**
 * Holds the message repository for the chat-list tasks (ConversationsLoader, ConversationSearchTask,
 * ChatLastMessageAttacher).
 */
public final class MessageRepositoryHolder {
    public final MessageRepository messageRepository;

    public MessageRepositoryHolder(MessageRepository messageRepository) {
        this.messageRepository = messageRepository;
    }
}
