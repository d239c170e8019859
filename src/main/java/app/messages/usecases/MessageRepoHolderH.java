/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderH {
    public final MessageRepository repository;

    public MessageRepoHolderH(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
