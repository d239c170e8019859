package app.chat.cards;

import android.widget.EditText;

import com.zoho.livechat.android.utils.LiveChatUtil;

/** Posted after an input card's bind: focuses the card's field and raises the keyboard (kind 0 name, 1 phone, 2 url card). */
public final class PostRunnable implements Runnable {
    public final Object holder;
    public final int kind;

    public PostRunnable(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        EditText field = kind == 0 ? ((InputNameCardViewHolder) holder).inputField : kind == 1 ? ((PhoneInputCardHolder) holder).phoneEdit : ((UrlInputCard) holder).editText;
        field.requestFocus();
        LiveChatUtil.showKeyboard(field);
    }
}
