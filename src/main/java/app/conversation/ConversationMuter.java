/*
 * Retains the ConversationManager given at construction as a ConversationsStore in one public
 * final, never reassigned field.
 */
package app.conversation;

import app.conversation.sync.ConversationManager;

import store.ConversationsStore;

public final class ConversationMuter {
    public final ConversationsStore conversationsStore;

    public ConversationMuter(ConversationManager conversationsRepository) {
        this.conversationsStore = conversationsRepository;
    }
}
