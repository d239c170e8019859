/*
 * Lists conversation states; WaitingMessage is the only constant declared.
 */
package app.conversation;

public enum ConversationState {
    WaitingMessage;

}
