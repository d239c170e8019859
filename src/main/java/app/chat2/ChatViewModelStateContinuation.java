/*
 * Continuation frame for ChatViewModel.loadState. On resume it records the result, flags the label
 * and calls loadState again with this object, so the function continues at its saved step.
 * savedValue keeps a string across the suspension.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;

public final class ChatViewModelStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String savedValue;
    public Object result;
    public int label;
    public final ChatViewModel viewModel;

    public ChatViewModelStateContinuation(ChatViewModel chatViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.viewModel = chatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this continuation as resumed so the suspend function continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadState(this);
    }
}
