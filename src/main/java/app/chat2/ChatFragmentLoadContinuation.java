package app.chat2;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Coroutine body that overwrites fragment.chat with whatever LiveChatUtil.getChat returns for the
 * fixed id "trigger_temp_chid". The value passed to create is ignored.
 */
public final class ChatFragmentLoadContinuation extends tj.i_2 implements ak.e_2 {
    public final ChatFragment fragment;

    public ChatFragmentLoadContinuation(ChatFragment chatFragment, rj.f_2 continuation) {
        super(2, continuation);
        this.fragment = chatFragment;
    }

    @Override
    public final rj.f_2 create(Object obj, rj.f_2 continuation) {
        return new ChatFragmentLoadContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ChatFragmentLoadContinuation lambda = (ChatFragmentLoadContinuation) create(obj, (rj.f_2) continuation);
        nj.q_2 unit = nj.q_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.fragment.chat = LiveChatUtil.getChat("trigger_temp_chid");
        return nj.q_2.a;
    }
}
