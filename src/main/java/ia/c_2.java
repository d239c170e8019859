package ia;

import com.zoho.livechat.android.utils.LiveChatUtil;

/** Looks at the outcome of a caught block: a kotlin.Result failure is written to the SDK's log. */
public final class c_2 {
    private c_2() {
    }

    public static void J(Object outcome) {
        if (outcome instanceof kotlin.Result.Failure) {
            LiveChatUtil.log(((kotlin.Result.Failure) outcome).exception);
        }
    }
}
