/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderL {
    public final MessageRepository repository;

    public MessageRepoHolderL(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
