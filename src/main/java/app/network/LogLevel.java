/*
 * Levels of log detail, from none through basic and headers to full bodies.
 */
package app.network;

public enum LogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
