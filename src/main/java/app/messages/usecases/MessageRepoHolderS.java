/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderS {
    public final MessageRepository repository;

    public MessageRepoHolderS(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
