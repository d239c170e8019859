/*
 * Enum of four error categories: conversations, messages, knowledge base and general.
 */
package chat.errors;

public enum ErrorCategory {
    Conversations, Messages, KnowledgeBase, General;
}
