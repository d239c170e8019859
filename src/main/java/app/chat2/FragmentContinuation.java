/*
 * Resume point for ChatFragment.runFragmentTask. On each resume it stores the incoming value in
 * result, sets the sign bit of label while leaving its lower bits alone, and re-enters
 * runFragmentTask with this same object.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FragmentContinuation extends ContinuationImpl {

    public ChatFragment savedFragment;

    public Object result;

    public int label;

    public final ChatFragment fragment;

    public FragmentContinuation(ChatFragment fragment, Continuation continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChatFragment.runFragmentTask(this.fragment, this);
    }
}
