/*
 * Holds the ConversationManager from its constructor in a public final field typed as its
 * ConversationsStore supertype.
 */
package app.conversation;

import app.conversation.sync.ConversationManager;

import store.ConversationsStore;

public final class ConversationSearcher {
    public final ConversationsStore conversationsStore;

    public ConversationSearcher(ConversationManager conversationsRepository) {
        this.conversationsStore = conversationsRepository;
    }
}
