/*
 * Click listener for a message's retry popup in a chat fragment; the order of constructor
 * arguments sets mode. Mode 0, from (fragment, message, popup, layout), marks the message Sending.
 * Then, depending on chat status and the forms held in k0_2, it resends the message, shows the
 * chat form, sends through FormMessageSender or calls initiateChat. Mode 1, from (message,
 * fragment, layout, popup), retries a message whose status is Failure in a chat whose status is
 * not 4. Offline, both modes show a no-internet toast; mode 0 leaves the popup open, while mode 1
 * always dismisses it.
 */
package app.chat2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.n_2;

import app.chat.ChatForm;
import app.chat.ChatMessage;
import app.messages.MessageStatus;
import app.model.MessageType;
import app.util.ViewUtils;
import app.resources.StringRes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import livechat.form.FormMessageSender;

import com.zoho.livechat.android.utils.k0_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageRetryClickListener implements View.OnClickListener {

    public final int mode;
    public final Message message;
    public final ChatFragment fragment;
    public final BottomSheetDialog popup;
    public final LinearLayout layout;

    /**
     * Argument order selects mode 0; the second constructor takes the same values in swapped pairs
     * to select mode 1.
     */
    public MessageRetryClickListener(ChatFragment f, Message message, BottomSheetDialog chatPopupHolder, LinearLayout l) {
        this.mode = 0;
        this.fragment = f;
        this.message = message;
        this.popup = chatPopupHolder;
        this.layout = l;
    }

    public MessageRetryClickListener(Message message, ChatFragment chatFragment, LinearLayout l, BottomSheetDialog chatPopupHolder) {
        this.mode = 1;
        this.message = message;
        this.fragment = chatFragment;
        this.layout = l;
        this.popup = chatPopupHolder;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.popup;
        // layout is used only for its context in the no-internet toast.
        View layout = this.layout;
        ChatFragment fragment = this.fragment;
        Message message = this.message;
        switch (mode) {
            case 0: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(message, "$message");
                // Offline, nothing is sent or changed: the toast is shown and the popup stays
                // open.
                if (ViewUtils.isNetworkAvailable()) {
                    SalesIQChat currentChat = fragment.salesIQChat;
                    // Sending is set before any branch, whatever the chat status; a null chat or
                    // chat id skips only this update, and the branches below still run.
                    if (currentChat != null) {
                        String chatId = currentChat.getChid();
                        if (chatId != null) {
                            fragment.getChatViewModel().updateMessageStatus(chatId, message.getId(), MessageStatus.Sending);
                        }
                    }
                    // k0_2.m is read once here for the type test; the department test below reads
                    // it again.
                    ChatForm chatForm = k0_2.m;
                    SalesIQChat chatWithStatus = fragment.salesIQChat;
                    // Statuses 2, 3 and 4 each lead to resendMessage. For example, status 3 fails
                    // the first test, matches the second and resends. Any other status, or a null
                    // chat, goes on to the form handling.
                    if (chatWithStatus == null || chatWithStatus.getStatus() != 2) {
                        chatWithStatus = fragment.salesIQChat;
                        if (chatWithStatus == null || chatWithStatus.getStatus() != 3) {
                            chatWithStatus = fragment.salesIQChat;
                            if (chatWithStatus == null || chatWithStatus.getStatus() != 4) {
                                String currentChatId = null;
                                SalesIQChat chatForForm;
                                SalesIQChat chatToStart;
                                // A form whose formType is not conversation (ignoring case) is
                                // handled here; a null form or a conversation form falls to the
                                // k0_2.n branch.
                                if (chatForm != null && !StringsKt.equals("conversation", chatForm.formType, true)) {
                                    ChatForm currentForm = k0_2.m;
                                    // When n_2.hasOnlySingleDepartment is false for the form, the
                                    // message is marked Sent and the chat form is shown instead of
                                    // starting the chat.
                                    if (currentForm != null && !n_2.hasOnlySingleDepartment(currentForm)) {
                                        SalesIQChat sentChat = fragment.salesIQChat;
                                        if (sentChat != null) {
                                            String sentChatId = sentChat.getChid();
                                            if (sentChatId != null) {
                                                fragment.getChatViewModel().updateMessageStatus(sentChatId, message.getId(), MessageStatus.Sent);
                                            }
                                        }
                                        chatForForm = fragment.salesIQChat;
                                        if (chatForForm != null) {
                                            currentChatId = chatForForm.getChid();
                                        }
                                        // showChatForm gets true only when the chat id equals
                                        // trigger_temp_chid, ignoring case; a null chat or id
                                        // gives false.
                                        fragment.showChatForm(StringsKt.equals("trigger_temp_chid", currentChatId, true));
                                    } else {
                                        chatToStart = fragment.salesIQChat;
                                        // A Question message is passed on as it is. For any other
                                        // type it is replaced by the chat's stored question
                                        // message, looked up by chat id, and a null chat or id
                                        // makes it null.
                                        if (message.getMessageType() != MessageType.Question) {
                                            SalesIQChat questionChat = fragment.salesIQChat;
                                            if (questionChat == null) {
                                                message = null;
                                            } else {
                                                String questionChatId = questionChat.getChid();
                                                if (questionChatId == null) {
                                                    message = null;
                                                } else {
                                                    message = fragment.getChatViewModel().getQuestionMessage(questionChatId);
                                                }
                                            }
                                        }
                                        // initiateChat can receive a null message here, along with
                                        // the fragment's current chat, which may also be null.
                                        fragment.initiateChat(chatToStart, message, false);
                                    }
                                } else {
                                    // Same department test as above, but applied to the
                                    // ChatMessage in k0_2.n.
                                    ChatMessage chatFormInfo = k0_2.n;
                                    if (chatFormInfo != null) {
                                        if (n_2.hasOnlySingleDepartment(chatFormInfo)) {
                                            // With one department, the text is sent through
                                            // FormMessageSender with the visitor id from
                                            // LiveChatUtil.getAVUID; callback is set before start
                                            // so it is in place before the sender begins.
                                            FormMessageSender sender = new FormMessageSender(fragment.salesIQChat, LiveChatUtil.getAVUID(),
                                                    message.getMessage(), message.getId());
                                            sender.callback = fragment;
                                            sender.start();
                                        } else {
                                            // As in the form branch above: mark the message Sent
                                            // and show the chat form.
                                            SalesIQChat sentChat = fragment.salesIQChat;
                                            if (sentChat != null) {
                                                String sentChatId = sentChat.getChid();
                                                if (sentChatId != null) {
                                                    fragment.getChatViewModel().updateMessageStatus(sentChatId, message.getId(), MessageStatus.Sent);
                                                }
                                            }
                                            chatForForm = fragment.salesIQChat;
                                            if (chatForForm != null) {
                                                currentChatId = chatForForm.getChid();
                                            }
                                            fragment.showChatForm(StringsKt.equals("trigger_temp_chid", currentChatId, true));
                                        }
                                    } else {
                                        // With no k0_2.n, the chat is started in the same way as
                                        // the single-department case above.
                                        chatToStart = fragment.salesIQChat;
                                        if (message.getMessageType() != MessageType.Question) {
                                            SalesIQChat questionChat = fragment.salesIQChat;
                                            if (questionChat == null) {
                                                message = null;
                                            } else {
                                                String questionChatId = questionChat.getChid();
                                                if (questionChatId == null) {
                                                    message = null;
                                                } else {
                                                    message = fragment.getChatViewModel().getQuestionMessage(questionChatId);
                                                }
                                            }
                                        }
                                        fragment.initiateChat(chatToStart, message, false);
                                    }
                                }
                            } else {
                                fragment.resendMessage(fragment.salesIQChat, message);
                            }
                        } else {
                            fragment.resendMessage(fragment.salesIQChat, message);
                        }
                    } else {
                        fragment.resendMessage(fragment.salesIQChat, message);
                    }
                    // The popup is dismissed after every online path, including when a form is
                    // shown.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(layout.getContext(), StringRes.livechat_common_nointernet, 0).show();
                }
                return;
            }
            default: {
                int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
                Intrinsics.checkNotNullParameter(message, "$message");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (ViewUtils.isNetworkAvailable()) {
                    // Only a message with status Failure is retried; for any other status the
                    // click just dismisses the popup.
                    if (message.getStatus() == MessageStatus.Failure) {
                        SalesIQChat chat = fragment.salesIQChat;
                        // A null chat or one with status 4 skips the retry; retryMessage takes the
                        // message's own chat id, not the fragment chat's id.
                        if (chat != null && chat.getStatus() != 4) {
                            fragment.retryMessage(message.getChatId(), message.getId());
                        }
                    }
                } else {
                    Toast.makeText(layout.getContext(), StringRes.livechat_common_nointernet, 0).show();
                }
                // Unlike mode 0, the popup is dismissed whether or not the network is available.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
