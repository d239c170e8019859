/*
 * Holds the suspension state of ChatViewModel.refreshChatState. Each resume saves the value to
 * result, sets the sign bit of label and calls refreshChatState again with this object, so it
 * picks up at the stored step.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshChatStateContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final ChatViewModel model;

    public RefreshChatStateContinuation(ChatViewModel model, Continuation continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.model.refreshChatState(null, this);
    }
}
