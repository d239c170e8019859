/*
 * Dialog button handler whose behaviour is chosen by the integer action given at construction,
 * acting on a ChatFragment with one string payload. Actions 0 and 1 accept GDPR consent and then
 * send the text as a message or as a question. Action 2 emails a transcript to the text as the
 * only address. Actions 3 to 6 clear the input field and send the text, masked or raw. Actions 7
 * and 8 put the text back into the input field. Action 9 and any other value start a
 * TranslationConsentThread.
 */
package app.chat2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;

import tasks.TranscriptEmailThread;
import translation.TranslationConsentThread;

public final class ChatDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ChatFragment fragment;
    public final String text;

    public ChatDialogClickListener(int i, ChatFragment chatFragment, String str) {
        this.action = i;
        this.fragment = chatFragment;
        this.text = str;
    }

    /**
     * The two-argument form fixes the action at 2, so the string is used as the email address for
     * a transcript.
     */
    public ChatDialogClickListener(ChatFragment chatFragment, String str) {
        this(2, chatFragment, str);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                // In both consent actions, acceptGdprConsent runs before the send call.
                fragment.acceptGdprConsent();
                fragment.sendText(text);
                return;
            case 1:
                fragment.acceptGdprConsent();
                fragment.sendQuestion(null, text);
                // Only the question path refreshes the queue layout afterwards.
                fragment.updateQueueLayout();
                return;
            case 2: {
                // TranscriptEmailThread takes a list, and here it holds just this one address.
                ArrayList<String> emailIds = new ArrayList<>();
                emailIds.add(text);
                SalesIQChat chat = fragment.salesIQChat;
                // The chat id and visitor id become null when the fragment has no chat yet, and
                // the thread is still started.
                String chid = chat != null ? chat.getChid() : null;
                SalesIQChat chat1 = fragment.salesIQChat;
                String visitorId = chat1 != null ? chat1.getVisitorid() : null;
                new TranscriptEmailThread(chid, visitorId, emailIds, null).start();
                return;
            }
            case 3:
                // Cases 3 and 5 send the masked form of the text, and cases 4 and 6 send the raw
                // text. Apart from that the pairs are identical, and each clears the input field
                // first.
                fragment.chatViewHolder.inputField.setText("");
                fragment.sendMessageWithReply(LiveChatUtil.getMaskedMessage(text), null);
                return;
            case 4:
                fragment.chatViewHolder.inputField.setText("");
                fragment.sendMessageWithReply(text, null);
                return;
            case 5:
                fragment.chatViewHolder.inputField.setText("");
                fragment.sendMessageWithReply(LiveChatUtil.getMaskedMessage(text), null);
                return;
            case 6:
                fragment.chatViewHolder.inputField.setText("");
                fragment.sendMessageWithReply(text, null);
                return;
            case 7: {
                EditText editText = fragment.chatViewHolder.inputField;
                // Cases 7 and 8 differ only in whether the dialog is dismissed after or before the
                // text is placed in the input field.
                fragment.setInputText(editText, text);
                dialogInterface.dismiss();
                return;
            }
            case 8: {
                dialogInterface.dismiss();
                EditText editText = fragment.chatViewHolder.inputField;
                fragment.setInputText(editText, text);
                return;
            }
            case 9:
                // Case 9 starts the thread with true only when the config value is 2. For any
                // other value it does nothing.
                if (LiveChatUtil.getGoogleTranslateConsentConfig() == 2) {
                    SalesIQChat chat = fragment.salesIQChat;
                    new TranslationConsentThread(chat != null ? chat.getVisitorid() : null, text, true).start();
                }
                return;
            default: {
                // Every action value not matched above, negatives included, starts the thread with
                // false.
                SalesIQChat chat = fragment.salesIQChat;
                new TranslationConsentThread(chat != null ? chat.getVisitorid() : null, text, false).start();
                return;
            }
        }
    }
}
