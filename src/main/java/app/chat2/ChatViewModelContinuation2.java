/*
 * Continuation that carries a suspended call of ChatViewModel.o, keeping a ChatViewModel and a
 * String in L$0 and L$1, its step in label and the last resume value in result. invokeSuspend
 * records the value and calls o again with null arguments and itself.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatViewModelContinuation2 extends ContinuationImpl {
    public ChatViewModel L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ChatViewModel this$0;

    public ChatViewModelContinuation2(ChatViewModel chatViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = chatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.o(null, null, this);
    }
}
