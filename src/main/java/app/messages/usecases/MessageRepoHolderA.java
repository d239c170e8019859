package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderA {
    public final MessageRepository repository;

    public MessageRepoHolderA(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
