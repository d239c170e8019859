/*
 * Dialog button handler for chat options, with behaviour chosen by the action given at
 * construction. Action 0 ends the current chat when a network is available. Action 1 dismisses the
 * dialog and goes back, 2 opens the email dialog, and 3 and 4 finish the host activity. Any other
 * value dismisses the dialog and launches loadChatState in the fragment's lifecycle scope.
 */
package app.chat2;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;

import app.util.ViewUtils;
import config.ChatEndConfig;
import app.resources.StringRes;
import tasks.CancelWaitingChatThread;
import tasks.EndChatThread;
import ui.ChatSessionState;

public final class ChatOptionsClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ChatFragment fragment;

    public ChatOptionsClickListener(int i, ChatFragment chatFragment) {
        this.action = i;
        this.fragment = chatFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                // Without a network nothing is ended and the dialog stays open; only a toast is
                // shown on the current activity.
                if (ViewUtils.isNetworkAvailable()) {
                    // With no chat loaded the end-chat threads are skipped, but the menu is still
                    // refreshed and the dialog dismissed.
                    if (fragment.salesIQChat != null) {
                        // The ended flag in ChatSessionState is set before any thread starts, and
                        // only when ChatEndConfig.markEnded is true.
                        if (ChatEndConfig.markEnded) {
                            ChatSessionState.setChatEnded(true);
                        }
                        SalesIQChat chat = fragment.salesIQChat;
                        // A waiting chat (status 1) is closed through CancelWaitingChatThread; any
                        // other status goes through EndChatThread.
                        if (chat != null && chat.getStatus() == 1) {
                            CancelWaitingChatThread thread = new CancelWaitingChatThread();
                            SalesIQChat chat1 = fragment.salesIQChat;
                            thread.visitorId = chat1 != null ? chat1.getVisitorid() : null;
                            thread.start();
                        } else {
                            SalesIQChat chat1 = fragment.salesIQChat;
                            new EndChatThread(chat1 != null ? chat1.getVisitorid() : null, false).start();
                        }
                    }
                    if (fragment.getActivity() != null) {
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            // invalidateOptionsMenu makes the menu rebuild once the end request
                            // has been started.
                            activity.invalidateOptionsMenu();
                        }
                    }
                    dialogInterface.dismiss();
                } else {
                    // The final 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(ChatSessionState.currentActivity, StringRes.livechat_common_nointernet, 0).show();
                }
                return;
            case 1: {
                // The dialog is dismissed first, and then the back press goes to the host activity
                // if the fragment is attached.
                dialogInterface.dismiss();
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 2:
                // The dialog is not dismissed here.
                fragment.showEmailDialog();
                return;
            case 3: {
                // Cases 3 and 4 behave the same: they finish the host activity if the fragment is
                // attached and leave the dialog undismissed.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 4: {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default:
                // Only this branch tolerates a null dialog. It then reloads the chat state (ChatFragment.loadChatState)
                // through CoroutineUtils.launch.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                // The lambda ignores its scope and hands its continuation to loadChatState, so the
                // reload runs as a coroutine tied to the fragment's lifecycle.
                CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), null, 0, (scope, c) -> ChatFragment.Companion.loadChatState(fragment, (kotlin.coroutines.Continuation) c), 3);
                return;
        }
    }
}
