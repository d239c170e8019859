/*
 * Callback reporting a response id, its message type and an error string.
 */
package chat.callbacks;

import app.model.MessageType;

public interface ResultCallback {
    void onResult(String responseId, MessageType responseType, String error);
}
