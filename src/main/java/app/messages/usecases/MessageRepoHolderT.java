/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderT {
    public final MessageRepository repository;

    public MessageRepoHolderT(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
