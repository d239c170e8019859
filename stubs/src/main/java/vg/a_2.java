// Stand-in for the payment SDK's assist analytics (easypay): events go to the log, as paytm.PaytmAnalytics does.
package vg;

import android.util.Log;

public final class a_2 {
    public static void C(Object source, String event) {
        Log.d("EasypayAnalytics", event);
    }
}
