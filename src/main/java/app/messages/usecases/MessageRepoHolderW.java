/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderW {
    public final MessageRepository repository;

    public MessageRepoHolderW(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
