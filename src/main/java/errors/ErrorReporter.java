package errors;

import com.zoho.livechat.android.utils.LiveChatUtil;

/** Reports an error of the chat code to the SDK's log, with its level. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(ErrorLevel level, Throwable throwable) {
        LiveChatUtil.log(new Throwable(level + ": " + throwable.getMessage(), throwable));
    }
}
