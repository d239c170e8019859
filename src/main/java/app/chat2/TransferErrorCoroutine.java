/*
 * A coroutine body that turns a chat transfer error code into a short toast on the chat fragment.
 * The code is compared against the codes of two TransferError constants, and every other code
 * falls back to the general failure text. The body finishes without suspending.
 */
package app.chat2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.errors.TransferError;
import app.resources.StringRes;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TransferErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Compared with TransferError code values, not with the constants themselves.
     */
    public final int errorCode;

    public final ChatFragment fragment;

    public TransferErrorCoroutine(int errorCode, ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.errorCode = errorCode;
        this.fragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TransferErrorCoroutine(this.errorCode, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TransferErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        int noOnlineUserCode = TransferError.NO_ONLINE_USER_IN_DEPARTMENT.code;
        // Fragment.getString throws IllegalStateException when the fragment is not attached, so
        // this must run while the fragment is attached.
        Fragment fragment = this.fragment;
        int code = this.errorCode;
        // For example, the code of CHAT_TRANSFER_ALREADY_IN_PROGRESS selects the
        // already-in-progress text, and any code matching neither constant shows the general
        // failure message.
        String message = fragment.getString(code == noOnlineUserCode ? StringRes.mobilisten_error_chat_transfer_no_online_user_failure
                : code == TransferError.CHAT_TRANSFER_ALREADY_IN_PROGRESS.code
                ? StringRes.mobilisten_error_chat_transfer_already_in_progress_failure
                : StringRes.mobilisten_general_failure_error);
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
