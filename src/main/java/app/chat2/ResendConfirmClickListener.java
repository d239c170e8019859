/*
 * Button handler for a confirmation dialog. It records GDPR consent on the fragment, then starts
 * chatOpenSequence for the held chat, message and retry flag.
 */
package app.chat2;

import android.content.DialogInterface;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ResendConfirmClickListener implements DialogInterface.OnClickListener {

    public final ChatFragment fragment;

    public final SalesIQChat chat;

    public final Message message;

    public final boolean retry;

    public ResendConfirmClickListener(ChatFragment chatFragment, SalesIQChat salesIQChat, Message message, boolean retry) {
        this.fragment = chatFragment;
        this.chat = salesIQChat;
        this.message = message;
        this.retry = retry;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int maxAttachmentCount = ChatFragment.MAX_ATTACHMENT_COUNT;
        ChatFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Consent is accepted before the launch, so the sequence starts with consent already
        // recorded.
        fragment.acceptGdprConsent();
        SalesIQChat chat = this.chat;
        Message message = this.message;
        boolean retry = this.retry;
        // The sequence runs in the fragment's lifecycle scope, so it is cancelled once the
        // fragment's lifecycle is destroyed. The which argument is ignored, so any button wired to
        // this listener does the same thing.
        CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment), null, 0,
                (scope, continuation) -> ChatOpenSequenceKt.chatOpenSequence(fragment, chat, message, retry, (kotlin.coroutines.Continuation) continuation), 3);
    }
}
