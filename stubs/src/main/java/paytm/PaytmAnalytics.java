/*
 * Events go out as debug lines and errors as error lines under one tag; describeOrder logs
 * nothing.
 */
package paytm;

import android.util.Log;

import order.OrderParams;

/** Stand-in for the payment SDK's analytics: the events are written to the log only. */
public final class PaytmAnalytics {
    private static final PaytmAnalytics INSTANCE = new PaytmAnalytics();
    private static final String TAG = "PaytmAnalytics";

    public static PaytmAnalytics getInstance() {
        return INSTANCE;
    }

    public String describeOrder(OrderParams order) {
        return "orderId=" + order.params.get("ORDER_ID") + ";amount=" + order.params.get("TXN_AMOUNT");
    }

    public void logEvent(String name, String category, String label, String value) {
        Log.d(TAG, name + " " + category + " " + label + " " + value);
    }

    public void logEventWithParam(String name, String category, String key, String value) {
        Log.d(TAG, name + " " + category + " " + key + "=" + value);
    }

    public void logError(String where, String message) {
        Log.e(TAG, where + ": " + message);
    }
}
