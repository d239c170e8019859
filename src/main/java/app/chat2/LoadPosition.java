/*
 * Enum with four constants that tag a load: Top, Bottom, Reconnection and LoadMore.
 */
package app.chat2;

public enum LoadPosition {
    Top,
    Bottom,
    Reconnection,
    LoadMore
}
