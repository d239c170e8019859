/*
 * Continuation frame for ChatFragment.initChatAsync. On resume it stores the result, flags the
 * label and calls initChatAsync with this object, so the function continues from its saved step,
 * with savedFragment kept across the suspension.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;

public final class FragmentStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ChatFragment savedFragment;
    public Object result;
    public int label;
    public final ChatFragment fragment;

    public FragmentStateContinuation(ChatFragment chatFragment, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.fragment = chatFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this continuation as resumed so the suspend function continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.initChatAsync(this);
    }
}
