/*
 * Starts a payment for an order. It validates the inputs, puts them into an order parameter map
 * and wraps the completion function in a PaymentCallback. It then either launches the installed
 * payment app through an explicit intent or falls back to the launcher's web payment page.
 * contextRef must be set to a live Activity before initiatePayment is called, and analytics events
 * record which path was taken.
 */
package app.food.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quararo.food.contracts.PaymentContract;
import com.quararo.food.utilis.extension.CommonExtensionKt;

import kotlin.jvm.functions.Function2;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import order.OrderParams;
import paytm.PaymentLauncher;
import paytm.PaytmAnalytics;
import paytm.PaytmUtils;

public final class PaymentContractImpl implements PaymentContract {
    /**
     * Held weakly so this object does not keep an Activity alive; it is null until assigned from
     * outside, and get() may return null once the context has been collected.
     */
    public WeakReference<Context> contextRef;

    public PaymentContractImpl() {
    }

    @Override
    public void initiatePayment(String orderId, String str, String str2, double amount, String str3, final Function2 onComplete) {
        // A null str (sent as MID) or str3 (sent as CALLBACK_URL) is handled softly: a toast is
        // shown if the context is an Activity, and the method returns without ever calling
        // onComplete.
        if (str == null || str3 == null) {
            WeakReference<Context> weakReference = this.contextRef;
            Context context = weakReference != null ? weakReference.get() : null;
            if (context instanceof Activity) {
                CommonExtensionKt.showToast((Activity) context, "Could not perform payment. Please try again later.");
            }
            return;
        }
        // Uses Double.toString formatting: 250.5 gives "250.5", 100 gives "100.0", and values from
        // ten million up use exponent form such as "1.2345678E7", which Double.parseDouble below
        // still reads back.
        String valueOf = String.valueOf(amount);
        OrderParams bodyParams = new OrderParams(0, 0);
        // The empty checks run in this order, so the first empty value decides the exception
        // message, and a null orderId or txnToken also counts as empty. A null str3 has already
        // returned above, so the callback URL check throws only for an empty string.
        if (TextUtils.isEmpty(orderId)) {
            throw new IllegalArgumentException("Invalid orderId");
        } else if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Invalid mid");
        } else if (TextUtils.isEmpty(str2)) {
            throw new IllegalArgumentException("Invalid txnToken");
        } else if (!TextUtils.isEmpty(str3)) {
            HashMap<String, String> map = new HashMap<>();
            bodyParams.params = map;
            map.put("ORDER_ID", orderId);
            map.put("TXN_AMOUNT", valueOf);
            map.put("MID", str);
            map.put("TXN_TOKEN", str2);
            map.put("CALLBACK_URL", str3);
            PaymentLauncher openPaytm = new PaymentLauncher(bodyParams, new PaymentCallback(onComplete));
            // Because this is set to true here, the app-launch branch below depends only on the
            // app being installed and on its version comparing at or above 0.0.0.
            openPaytm.appInvokeEnabled = true;
            openPaytm.showPaymentUrl = "https://securegw.paytm.in/theia/api/v1/showPaymentPage";

            final String paytmAppVersion;
            WeakReference<Context> weakReference4 = this.contextRef;
            Activity activity = (Activity) (weakReference4 != null ? weakReference4.get() : null);
            PaytmAnalytics analytics = PaytmAnalytics.getInstance();
            PaytmAnalytics analytics1 = PaytmAnalytics.getInstance();
            OrderParams order = openPaytm.order;
            analytics.logEvent("SDK_initialized", "", analytics1.describeOrder(order), "");
            paytmAppVersion = PaymentLauncher.getPaytmAppVersion(activity);
            // Open the installed Paytm app when possible, otherwise fall back to the web page
            if (PaytmUtils.isPaytmInstalled(activity) && openPaytm.appInvokeEnabled
                    && PaymentLauncher.compareVersions(paytmAppVersion, "0.0.0") >= 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The intent values are read back from the order map filled above, not from the
                // method arguments.
                HashMap params = order.params;
                String txnAmount = (String) params.get("TXN_AMOUNT");
                double nativeAmount;
                // If the amount string cannot be parsed, the error is logged and the bill carries
                // 0.0 instead of the launch being aborted.
                try {
                    nativeAmount = Double.parseDouble(txnAmount);
                } catch (NumberFormatException e1) {
                    PaytmAnalytics.getInstance().logError("AppInvoke", e1.getMessage());
                    nativeAmount = 0.0;
                }
                bundle.putBoolean("nativeSdkEnabled", true);
                bundle.putString("orderid", (String) params.get("ORDER_ID"));
                bundle.putString("txnToken", (String) params.get("TXN_TOKEN"));
                bundle.putString("mid", (String) params.get("MID"));
                bundle.putDouble("nativeSdkForMerchantAmount", nativeAmount);
                String invokeVersion = PaymentLauncher.getPaytmAppVersion(activity);
                PaytmAnalytics.getInstance().logEvent("app-invoke-bridge", "AppInvoke",
                        PaytmAnalytics.getInstance().describeOrder(order), invokeVersion);
                try {
                    // Below version 8.6.0 the app is opened at its splash activity with only the
                    // shared extras. From 8.6.0 on, the payment activity is targeted directly,
                    // with the order id, token, mid and price repeated as top-level extras.
                    if (PaymentLauncher.compareVersions(invokeVersion, "8.6.0") < 0) {
                        intent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
                    } else {
                        intent.setComponent(new ComponentName("net.one97.paytm",
                                "net.one97.paytm.AJRRechargePaymentActivity"));
                        intent.putExtra("enable_paytm_invoke", true);
                        intent.putExtra("paytm_invoke", true);
                        intent.putExtra("price", txnAmount);
                        intent.putExtra("nativeSdkEnabled", true);
                        intent.putExtra("orderid", (String) params.get("ORDER_ID"));
                        intent.putExtra("txnToken", (String) params.get("TXN_TOKEN"));
                        intent.putExtra("mid", (String) params.get("MID"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }
                    intent.putExtra("isFromAIO", true);
                    intent.putExtra("paymentmode", 2);
                    intent.putExtra("bill", bundle);
                    intent.putExtra("isFromAIO", true);
                    HashMap<String, String> extraParams = new HashMap<>();
                    if (extraParams.isEmpty()) {
                        extraParams = null;
                    }
                    if (extraParams != null) {
                        intent.putExtra("extraParams", extraParams);
                    }
                    PaytmAnalytics.getInstance().logEvent("Paytm_App_invoke", "AppInvoke", "status=".concat("success"), invokeVersion);
                    // The result returns to this activity's onActivityResult under request code
                    // 123123.
                    activity.startActivityForResult(intent, 123123);
                } catch (Exception e1) {
                    PaytmAnalytics.getInstance().logEvent("Paytm_App_invoke", "AppInvoke", "status=".concat("fail"), invokeVersion);
                    openPaytm.startWebPayment(activity);
                }
            } else {
                // Taken when the app is missing or its version is too old; the web page is opened
                // directly.
                PaytmAnalytics.getInstance().logEventWithParam("Paytm_App_invoke", "AppInvoke", "status", "fail");
                PaytmAnalytics.getInstance().logEvent("webview-bridge", "Redirection",
                        PaytmAnalytics.getInstance().describeOrder(order), "");
                openPaytm.startWebPayment(activity);
            }
        } else {
            throw new IllegalArgumentException("Invalid callbackurl");
        }
    }

    private static final String TAG = "PaymentContractImpl";
}
