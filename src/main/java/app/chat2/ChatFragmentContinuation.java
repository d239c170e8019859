/*
 * Continuation frame for ChatFragment.Companion.initChatView. On resume it stores the result,
 * flags the label and calls initChatView again with this same object, so the call picks up at its
 * saved step. savedFragment and label carry that state between suspensions.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

public final class ChatFragmentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ChatFragment savedFragment;
    public Object result;
    public int label;
    public final ChatFragment fragment;

    public ChatFragmentContinuation(ChatFragment chatFragment, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        fragment = chatFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this continuation as resumed so the suspend function continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        return ChatFragment.Companion.initChatView(fragment, null, null, this);
    }
}
