/*
 * Click handler for the buttons of a message's action bottom sheet. Type 0 copies the message
 * text, and any other type deletes the message. Both paths end by dismissing the sheet when one
 * was given.
 */
package app.chat2;

import android.view.View;
import android.widget.Toast;

import app.resources.StringRes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;
import com.zoho.livechat.android.utils.CoroutineUtils;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class MessageActionClickListener implements View.OnClickListener {

    /**
     * Selects the action in onClick: 0 means copy, and every other value means delete.
     */
    public final int type;

    public final ChatFragment fragment;

    public final Message message;

    public final BottomSheetDialog dialog;

    public MessageActionClickListener(ChatFragment chatFragment, Message message, BottomSheetDialog actionDialog, int type) {
        this.type = type;
        this.fragment = chatFragment;
        this.message = message;
        this.dialog = actionDialog;
    }

    private void copyMessage(ChatFragment chatFragment, Message message, BottomSheetDialog actionDialog) {
        int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
        // checkNotNullParameter throws NullPointerException right away if the fragment or message
        // is null.
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        // The text is copied only while the fragment has an activity, but the success toast is
        // shown either way.
        if (chatFragment.getActivity() != null) {
            LiveChatUtil.copyText(message.getMessage());
        }
        Toast.makeText(chatFragment.getContext(), StringRes.livechat_messages_action_copy_success, Toast.LENGTH_SHORT).show();
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    private void runMessageAction(ChatFragment chatFragment, Message message, BottomSheetDialog actionDialog) {
        int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        ChatViewModel chatViewModel = chatFragment.getChatViewModel();
        String chatId = message.getChatId();
        String id = message.getId();
        // Both ids are checked for null before the launch, so a message missing either fails here
        // on the calling thread rather than inside the coroutine.
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(id, "messageId");
        // Deletion runs on the IO dispatcher inside the view model's scope, so it is cancelled
        // with the view model and not with the sheet. The sheet is dismissed at once, without
        // waiting for the delete to finish.
        CoroutineUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel), Dispatchers.getIO(), 0,
                (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super Object>, Object>) (scope, c) -> chatViewModel.deleteMessage(chatId, id, c), 2);
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                copyMessage(this.fragment, this.message, this.dialog);
                return;
            default:
                runMessageAction(this.fragment, this.message, this.dialog);
                return;
        }
    }
}
