/*
 * Enum with a single constant, CHAT.
 */
package app.resources;

public enum ChatType {
    CHAT;
}
