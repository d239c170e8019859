package livechat.form;

/** The state of the chat's socket to the chat server. */
public enum ConnectionStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
