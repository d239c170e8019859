package chat.errors;

/**
 * Represents an error information that shall be shown to user.
 */
public abstract class ErrorInfo {
    /**
     * Both fields are final, so an instance never changes after construction; subclasses use -1
     * for none.
     */
    public final int errorCode;
    public final int messageResId;

    public ErrorInfo(int errorCode, int messageResId) {
        this.errorCode = errorCode;
        this.messageResId = messageResId;
    }

    /** The message's text (null when there is none). */
    public String getMessage() {
        return messageResId == -1 ? null : app.context.AppContextProvider.getApplication().getString(messageResId);
    }
}
