/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderE {
    public final MessageRepository repository;

    public MessageRepoHolderE(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
