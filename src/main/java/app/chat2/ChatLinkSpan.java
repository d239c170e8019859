/*
 * Styles and handles a clickable link inside chat text. A click opens the stored URL through
 * LiveChatUtil. Drawing keeps the default link style, then paints it underlined in the accent
 * color from the fragment's context.
 */
package app.chat2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.view.ColorUtils;
import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.jvm.internal.Intrinsics;

public final class ChatLinkSpan extends ClickableSpan {
    public final String url;
    public final ChatFragment fragment;

    public ChatLinkSpan(ChatFragment fragment, String url) {
        this.url = url;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        LiveChatUtil.openUrl(url);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        // The context is read on every draw, so after getContext returns null the link is drawn
        // black instead of failing.
        Context context = fragment.getContext();
        ds.setColor(context != null ? ColorUtils.getAccentColor(context) : Color.BLACK);
        ds.setUnderlineText(true);
    }
}
