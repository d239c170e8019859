/*
 * Four send states for a message; ordinal values follow this declaration order.
 */
package app.resources;

public enum DeliveryStatus {
    Sending, Uploading, Sent, Failure
}
