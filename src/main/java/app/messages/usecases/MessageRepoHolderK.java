package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderK {
    public final MessageRepository repository;

    public MessageRepoHolderK(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
