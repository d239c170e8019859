/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderV {
    public final MessageRepository repository;

    public MessageRepoHolderV(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
