/*
 * Holds the MessageRepository given to its constructor in a public final field.
 */
package app.messages.usecases;


import app.messages.MessageRepository;

public final class MessageRepoHolderG {
    public final MessageRepository repository;

    public MessageRepoHolderG(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }
}
