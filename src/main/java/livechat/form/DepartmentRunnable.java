package livechat.form;

import com.zoho.livechat.android.models.Department;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

/**
 * Hands the department FormMessageSender settled on to the chat screen (its callback), on the main thread:
 * mode 0, the chat's named department, is sent as the form's answer; mode 1 (the only department, already set on
 * the chat) and 2 (the form context completed) start the conversation.
 */
final class DepartmentRunnable implements Runnable {
    private final FormMessageSender sender;
    private final Department department;
    private final int mode;

    DepartmentRunnable(FormMessageSender sender, Department department, int mode) {
        this.sender = sender;
        this.department = department;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (!(sender.callback instanceof ChatFragment)) return;
        ChatFragment fragment = (ChatFragment) sender.callback;
        if (mode == 0) {
            fragment.requestDepartmentChange(department, sender.chat.getChid());
        } else {
            ChatFragment.Companion.syncChatToModel(sender.chat, fragment);
        }
    }
}
