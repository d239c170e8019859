package paytm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.food.impl.PaymentCallback;
import order.OrderParams;

/**
 * Stand-in for the payment SDK's launcher (billing: the SDK and its payment pages cannot be had here). It takes
 * no payment: the web payment it is asked to start reports a failed transaction through the given callback,
 * unless a test's own call to {@link #payForTests(boolean)} has set it to pay, in which case it reports
 * TXN_SUCCESS with the order id. Nothing else makes it pay. Like the gateway, it posts the outcome to the order's
 * callback URL first.
 */
public final class PaymentLauncher {
    private static boolean paysForTests;

    public final OrderParams order;
    public boolean appInvokeEnabled;
    public String showPaymentUrl;
    private final PaymentCallback callback;

    public PaymentLauncher(OrderParams order, PaymentCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    /** For tests only: whether the next web payments succeed. */
    public static void payForTests(boolean pays) {
        paysForTests = pays;
    }

    /** The installed payment app's version name, or null when it is not installed. */
    public static String getPaytmAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(PaytmUtils.PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** Compares dotted version names number by number; a null version is the lowest. */
    public static int compareVersions(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Reports the outcome on the main thread, as the payment page would when it closes. */
    public void startWebPayment(Activity activity) {
        Bundle result = new Bundle();
        result.putString("ORDERID", order.params.get("ORDER_ID"));
        result.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        result.putString("STATUS", paysForTests ? "TXN_SUCCESS" : "TXN_FAILURE");
        result.putString("RESPMSG", paysForTests ? "Txn Success" : "Payment could not be taken");
        PaytmAnalytics.getInstance().logEvent("web-payment", "Result", result.getString("STATUS"), "");
        new Thread(() -> {
            report(order.params.get("CALLBACK_URL"), result);
            new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(result));
        }).start();
    }

    /** Posts the outcome to the order's callback URL, as the gateway tells the merchant's server; a server out of reach is not told. */
    private static void report(String callbackUrl, Bundle result) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(callbackUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(("{\"ORDERID\":\"" + result.getString("ORDERID") + "\",\"STATUS\":\"" + result.getString("STATUS") + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
            c.getResponseCode();
            c.disconnect();
        } catch (IOException | RuntimeException e) {
            // no merchant server to tell
        }
    }
}
