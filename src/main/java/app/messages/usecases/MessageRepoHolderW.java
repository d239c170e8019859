package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderW {
    public final MessageRepository repository;

    public MessageRepoHolderW(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
