package app.visitor;

/** Told of a chat action's outcome: a code (an error code, or a request's result) and the chat it concerns. */
public interface ChatActionCallback {
    void onChatAction(int code, String chatId);
}
