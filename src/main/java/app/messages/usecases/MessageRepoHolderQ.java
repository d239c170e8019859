/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderQ {
    public final MessageRepository repository;

    public MessageRepoHolderQ(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
