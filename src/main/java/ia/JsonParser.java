package ia;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;

/**
 * Turns the outcome of a caught block (its value, or the kotlin.Result failure made from the
 * exception) into a SalesIQResult.
 */
public final class JsonParser {
    private JsonParser() {
    }

    /** A failure carries the exception; any other value (null included) is the result's data. */
    public static SalesIQResult toResult(Object outcome) {
        if (outcome instanceof kotlin.Result.Failure) {
            return SalesIQResult.Companion.failure(((kotlin.Result.Failure) outcome).exception);
        }
        return new SalesIQResult(outcome);
    }
}
