/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderF {
    public final MessageRepository repository;

    public MessageRepoHolderF(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
