/*
 * Suspend lambda that loads the fragment's chat, by conversation id when one is given and
 * otherwise by chat id. If the loaded chat has a visitor id or status 7, it asks the fragment's
 * ChatViewModel to start the chat and sets isAttachmentSending. create copies both ids into a new
 * instance, and invoke runs it immediately and returns Unit.
 */
package app.chat2;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class ChatLoadContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChatFragment fragment;
    public final String convId;
    public final String chatId;

    public ChatLoadContinuation(ChatFragment chatFragment, String str, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
        this.convId = str;
        this.chatId = str2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ChatLoadContinuation(this.fragment, this.convId, this.chatId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ChatLoadContinuation lambda = (ChatLoadContinuation) create(obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String conversationId = this.convId;
        // convId wins whenever it is non-null, even if chatId is also set. For example, convId
        // "c1" with chatId "x" loads by "c1".
        SalesIQChat loadedChat = conversationId != null ? LiveChatUtil.getChatFromConvID(conversationId) : LiveChatUtil.getChat(this.chatId);
        this.fragment.salesIQChat = loadedChat;
        // Later reads go through the field rather than loadedChat, and at this point both hold the
        // same value.
        SalesIQChat currentChat = this.fragment.salesIQChat;
        String visitorid = currentChat != null ? currentChat.getVisitorid() : null;
        SalesIQChat currentChat2 = this.fragment.salesIQChat;
        // A chat without a visitor id still proceeds if its status is 7, while a null chat never
        // proceeds.
        if (visitorid != null || (currentChat2 != null && currentChat2.getStatus() == 7)) {
            ChatViewModel chatViewModel = this.fragment.getChatViewModel();
            SalesIQChat chat3 = this.fragment.salesIQChat;
            String convID = chat3 != null ? chat3.getConvID() : null;
            SalesIQChat chat4 = this.fragment.salesIQChat;
            String visitorid2 = chat4 != null ? chat4.getVisitorid() : null;
            SalesIQChat chat5 = this.fragment.salesIQChat;
            // No null check is needed here, because either condition above already requires
            // fragment.salesIQChat to be non-null.
            String chid = chat5.getChid();
            SalesIQChat chat6 = this.fragment.salesIQChat;
            String rchatid = chat6 != null ? chat6.getRchatid() : null;
            SalesIQChat chat7 = this.fragment.salesIQChat;
            // The status-7 test is passed on as a boolean argument, together with fixed values for
            // the remaining parameters.
            ChatViewModel.startChatWithDefaults(chatViewModel, convID, visitorid2, chid, rchatid, null, chat7 != null && chat7.getStatus() == 7, true, LoadPosition.Bottom, 48);
            // isAttachmentSending is set only on the path where the view model call was made.
            this.fragment.isAttachmentSending = true;
        }
        return kotlin.Unit.INSTANCE;
    }
}
