package app.livechat.api;

/**
 * Error codes the chat server answers requests about a conversation with (in the body
 * {"error":{"code":..,"message":..}}), as far as the chat code acts on them.
 */
public enum ChatErrorCode {
    /** Marking a conversation missed was refused: an operator has already connected to it. */
    CONNECT_CHAT_CANNOT_BE_MISSED(1421),
    /** Marking a conversation missed was refused: it is missed already. */
    SPECIFIED_CONVERSATION_IS_ALREADY_MARKED_AS_MISSED(1422),
    /** The server knows no conversation of the id given ("No conversation ..."). */
    INVALID_CONVERSATION_ID(404);

    public final int code;

    ChatErrorCode(int code) {
        this.code = code;
    }
}
