package app.chat2;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

/**
 * Coroutine body that hands the captured message to the captured action. The value passed to
 * create is ignored, so every run uses the constructor's action and message.
 */
public final class MessageActionContinuation extends tj.i_2 implements ak.e_2 {
    public final ak.c_2 action;
    public final Message message;

    public MessageActionContinuation(ak.c_2 action, Message message, rj.f_2 continuation) {
        super(2, continuation);
        this.action = action;
        this.message = message;
    }

    @Override
    public final rj.f_2 create(Object obj, rj.f_2 continuation) {
        return new MessageActionContinuation(action, message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        MessageActionContinuation lambda = (MessageActionContinuation) create(obj, (rj.f_2) continuation);
        nj.q_2 unit = nj.q_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.action.invoke(message);
        return nj.q_2.a;
    }
}
