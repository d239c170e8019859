/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderA {
    public final MessageRepository repository;

    public MessageRepoHolderA(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
