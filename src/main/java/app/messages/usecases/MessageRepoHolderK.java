/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderK {
    public final MessageRepository repository;

    public MessageRepoHolderK(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
