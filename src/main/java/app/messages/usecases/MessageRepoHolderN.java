package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderN {
    public final MessageRepository repository;

    public MessageRepoHolderN(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
