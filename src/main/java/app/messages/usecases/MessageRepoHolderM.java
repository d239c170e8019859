/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderM {
    public final MessageRepository repository;

    public MessageRepoHolderM(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
