/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderR {
    public final MessageRepository repository;

    public MessageRepoHolderR(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
