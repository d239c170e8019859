/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderN {
    public final MessageRepository repository;

    public MessageRepoHolderN(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
