package failures;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.Result;

/**
 * Takes the outcome of a launched call (Unit, or a kotlin.Result failure wrapping what it threw) and sends a
 * failure's exception to the SDK's debug log.
 */
public final class FailureHandler {
    private FailureHandler() {
    }

    public static void handle(Object outcome) {
        if (outcome instanceof Result.Failure) {
            LiveChatUtil.log(((Result.Failure) outcome).exception);
        }
    }
}
