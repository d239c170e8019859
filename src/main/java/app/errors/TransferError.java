package app.errors;

/**
 * Error codes a refused chat transfer is answered with (VisitorChatStarter's callback). The chat server replacement
 * has no visitor-side transfer, so these follow app.livechat.api.ChatErrorCode's numbering.
 */
public enum TransferError {
    NO_ONLINE_USER_IN_DEPARTMENT(1423),
    CHAT_TRANSFER_ALREADY_IN_PROGRESS(1424);

    public final int code;

    TransferError(int code) {
        this.code = code;
    }
}
