/*
 * Suspend lambda that loads the temporary trigger chat into a fragment. create builds a fresh
 * instance for each run, and invoke runs that instance's body at once.
 */
package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Coroutine body that overwrites fragment.salesIQChat with whatever LiveChatUtil.getChat returns for the
 * fixed id "trigger_temp_chid". The value passed to create is ignored.
 */
public final class ChatFragmentLoadContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChatFragment fragment;

    public ChatFragmentLoadContinuation(ChatFragment chatFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
    }

    /**
     * Each run gets its own instance bound to the same fragment, so one lambda can be launched
     * more than once.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ChatFragmentLoadContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ChatFragmentLoadContinuation lambda = (ChatFragmentLoadContinuation) create(obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke drops invokeSuspend's return value and returns Unit. The body returns Unit as
        // well, so nothing differs.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Whatever getChat returns, null included, replaces the fragment's previous chat.
        this.fragment.salesIQChat = LiveChatUtil.getChat("trigger_temp_chid");
        return kotlin.Unit.INSTANCE;
    }
}
