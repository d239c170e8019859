package paytm;

import android.content.Context;

/** Stand-in for the payment SDK's utilities: whether the payment app is installed on the device. */
public final class PaytmUtils {
    static final String PACKAGE = "net.one97.paytm";

    private PaytmUtils() {
    }

    public static boolean isPaytmInstalled(Context context) {
        return PaymentLauncher.getPaytmAppVersion(context) != null;
    }
}
