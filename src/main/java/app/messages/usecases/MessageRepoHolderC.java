/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderC {
    public final MessageRepository repository;

    public MessageRepoHolderC(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
