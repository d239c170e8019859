/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderX {
    public final MessageRepository repository;

    public MessageRepoHolderX(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
