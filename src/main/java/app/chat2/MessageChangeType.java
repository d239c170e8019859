/*
 * Kinds of message change; MessageDiffCallback's change payloads use StatusChange and
 * LastMessageChange.
 */
package app.chat2;

public enum MessageChangeType {
    StatusChange,
    Progress,
    LastMessageChange
}
