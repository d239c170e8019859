package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderD {
    public final MessageRepository repository;

    public MessageRepoHolderD(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
