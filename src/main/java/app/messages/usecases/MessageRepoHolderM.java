package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderM {
    public final MessageRepository repository;

    public MessageRepoHolderM(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
