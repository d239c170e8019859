/*
 * Keeps its constructor's ConversationManager as a ConversationsStore in a public final field,
 * assigned exactly once.
 */
package app.conversation;

import app.conversation.sync.ConversationManager;

import store.ConversationsStore;

public final class ConversationReader {
    public final ConversationsStore conversationsStore;

    public ConversationReader(ConversationManager conversationsRepository) {
        this.conversationsStore = conversationsRepository;
    }
}
