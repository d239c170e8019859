/*
 * Serves a ChatFragment both as a callback for chat actions and as the receiver of permission
 * results, picking behaviour from mode. For chat actions, mode 2 launches TransferErrorCoroutine
 * with the action code, and every other mode passes the code and chat id to handleChatError. For
 * permission results, mode 0 handles the camera: a grant calls V0, and a refusal shows the
 * camera-denied text through i0_2.e or, when no rationale is offered, calls z_2.a with 305. Every
 * other mode does the same for the microphone but does nothing on a grant.
 */
package app.chat2;

import androidx.activity.result.ActivityResultCallback;

import app.resources.StringRes;
import app.visitor.ChatActionCallback;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultHandler implements ActivityResultCallback, ChatActionCallback
{
    public final int mode;
    public final ChatFragment fragment;
    
    public PermissionResultHandler(final int mode, final ChatFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
    
    public final void onChatAction(final int n, final String s) {
        switch (this.mode) {
            case 2: {
                final int n2 = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Launched on the fragment's lifecycle scope, so it runs on that scope's
                // dispatcher and is cancelled when the fragment's lifecycle is destroyed.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TransferErrorCoroutine(n, this.fragment, null));
                break;
            }
            case 3:
            default: {
                final int n3 = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Any mode other than 2 reaches this branch; a null chat id throws before
                // handleChatError is called.
                Intrinsics.checkNotNullParameter(s, "chatId");
                this.fragment.handleChatError(n, s);
                break;
            }
        }
    }
    
    @Override
    public final void onActivityResult(final Object o) {
        switch (this.mode) {
            default: {
                final Boolean b = (Boolean)o;
                final int n = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                if (!b) {
                    if (this.fragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                        final String string = this.fragment.getResources().getString(StringRes.livechat_permission_microphone_denied);
                        Intrinsics.checkNotNullExpressionValue((Object)string, "this.resources.getString\u2026ission_microphone_denied)");
                        com.zoho.livechat.android.utils.i0_2.e(0, string);
                    }
                    else {
                        com.zoho.livechat.android.utils.z_2.a(this.fragment.getActivity(), 305, this.fragment.getResources().getString(StringRes.livechat_permission_microphone));
                    }
                }
                break;
            }
            case 0: {
                final Boolean b2 = (Boolean)o;
                final int n2 = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // A null result throws here before any branch runs.
                Intrinsics.checkNotNullExpressionValue((Object)b2, "isGranted");
                if (b2) {
                    this.fragment.V0();
                }
                else if (this.fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    final String string2 = this.fragment.getResources().getString(StringRes.livechat_permission_camera_denied);
                    Intrinsics.checkNotNullExpressionValue((Object)string2, "this.resources.getString\u2026permission_camera_denied)");
                    com.zoho.livechat.android.utils.i0_2.e(0, string2);
                }
                else {
                    com.zoho.livechat.android.utils.z_2.a(this.fragment.getActivity(), 305, this.fragment.getResources().getString(StringRes.livechat_permission_camera));
                }
                break;
            }
        }
    }
}
