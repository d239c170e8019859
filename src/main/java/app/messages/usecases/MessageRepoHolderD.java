/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderD {
    public final MessageRepository repository;

    public MessageRepoHolderD(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
