package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderE {
    public final MessageRepository repository;

    public MessageRepoHolderE(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
