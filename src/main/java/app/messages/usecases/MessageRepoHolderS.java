package app.messages.usecases;

import data.MessageRepositoryImpl;

import app.messages.MessageRepository;

/**
 * Holds only the repository, stored under its interface type.
 */
public final class MessageRepoHolderS {
    public final MessageRepository repository;

    public MessageRepoHolderS(MessageRepositoryImpl messagesRepository) {
        repository = messagesRepository;
    }
}
