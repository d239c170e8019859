package config;

/** Settings of the chat's end action. */
public final class ChatEndConfig {
    /** Whether ending a chat also marks the session's chat as ended (ChatSessionState.chatEnded) before the request. */
    public static boolean markEnded;

    private ChatEndConfig() {
    }
}
