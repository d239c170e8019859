/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderB {
    public final MessageRepository repository;

    public MessageRepoHolderB(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
