/*
 * Turns payment-flow events into a single (message, success) call on the supplied two-argument
 * function. A completed response reports success only when its status is TXN_SUCCESS; network loss
 * and cancellation report false; page-load errors are only logged.
 */
package app.food.impl;

import android.os.Bundle;
import android.util.Log;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class PaymentCallback {

    public final Function2 onComplete;

    public PaymentCallback(Function2 onComplete) {
        this.onComplete = onComplete;
    }

    public void onTransactionResponse(Bundle bundle) {
        Log.e(TAG, "onTransactionResponse: Bundle " + bundle);
        if (bundle != null) {
            String orderId = bundle.getString("ORDERID");
            // A null bundle, or a missing or empty ORDERID, ends here without calling onComplete,
            // so the caller gets no result for such a response.
            if (orderId != null && orderId.length() > 0) {
                String string = bundle.getString("RESPMSG", "Could not perform payment. Please try again later.");
                // Objects.equals accepts a missing STATUS, which then counts as failure.
                Boolean isSuccess = Objects.equals(bundle.getString("STATUS"), "TXN_SUCCESS");
                this.onComplete.invoke(string, isSuccess);
            }
        }
    }

    public void networkNotAvailable() {
        Log.e(TAG, "networkNotAvailable: ");
        Boolean bool = Boolean.FALSE;
        this.onComplete.invoke("No Internet.", bool);
    }

    /**
     * Static and logging only: onComplete is not called for a page-load error.
     */
    public static void onErrorLoadingWebPage(String s, String s2) {
        Log.e(TAG, "onErrorLoadingWebPage: 0, " + s + ", " + s2);
    }

    public void onTransactionCancel(String s) {
        Log.e(TAG, "onTransactionCancel: " + s + " null");
        Boolean bool = Boolean.FALSE;
        this.onComplete.invoke(s, bool);
    }

    private static final String TAG = "PaymentContractImpl";
}
