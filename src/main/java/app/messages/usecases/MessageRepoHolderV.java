package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderV {
    public final MessageRepository repository;

    public MessageRepoHolderV(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
