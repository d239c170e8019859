/*
 * Wraps a ConversationManager, kept in a public final field under its ConversationsStore
 * supertype, set only once.
 */
package app.conversation;

import app.conversation.sync.ConversationManager;

import store.ConversationsStore;

public final class ConversationLoader {
    public final ConversationsStore conversationsStore;

    public ConversationLoader(ConversationManager conversationsRepository) {
        this.conversationsStore = conversationsRepository;
    }
}
