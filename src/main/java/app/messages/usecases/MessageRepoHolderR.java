package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderR {
    public final MessageRepository repository;

    public MessageRepoHolderR(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
