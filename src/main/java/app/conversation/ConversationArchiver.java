/*
 * Keeps the ConversationManager given at construction in a public final field typed as its
 * ConversationsStore supertype.
 */
package app.conversation;

import app.conversation.sync.ConversationManager;

import store.ConversationsStore;

public final class ConversationArchiver {
    public final ConversationsStore conversationsStore;

    public ConversationArchiver(ConversationManager conversationsRepository) {
        this.conversationsStore = conversationsRepository;
    }
}
