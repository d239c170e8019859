/*
 * Raises the operator online or offline listener event, but only when the state differs from the
 * value last stored in k0_2.s.
 */
package app.visitor;

import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.k0_2;

public final class OperatorStatusNotifier implements Runnable {
    public final boolean operatorOnline;

    public OperatorStatusNotifier(boolean z) {
        this.operatorOnline = z;
    }

    @Override
    public final void run() {
        Boolean bool;
        try {
            bool = k0_2.s;
        } catch (Exception exception) {
            LiveChatUtil.log(exception);
            return;
        }
        boolean z = this.operatorOnline;
        try {
            // A null k0_2.s never matches, so the first call always fires; a repeat of the stored
            // value returns early.
            if (bool != null && z == bool.booleanValue()) {
                return;
            }
            if (z) {
                LiveChatUtil.triggerSalesIQListener("OPERATOR_ONLINE", null, null);
            } else {
                LiveChatUtil.triggerSalesIQListener("OPERATOR_OFFLINE", null, null);
            }
            // The value is stored only after the event fires, so a later call with the same state
            // stays silent.
            k0_2.s = Boolean.valueOf(z);
        } catch (Exception exception) {
            LiveChatUtil.log(exception);
        }
    }
}
