/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderJ {
    public final MessageRepository repository;

    public MessageRepoHolderJ(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
