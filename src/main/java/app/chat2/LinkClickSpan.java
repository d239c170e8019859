/*
 * Clickable span for links in chat text. A tap opens url through LiveChatUtil.openUrl. Drawing
 * sets the link colour from ColorUtils and underlines the text. mode selects one of three
 * branches: clicks act the same in all of them, and drawing differs only in where the colour's
 * context comes from.
 */
package app.chat2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.view.ColorUtils;

import com.zoho.livechat.android.modules.messages.ui.ChatFragment;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Intrinsics;

public final class LinkClickSpan extends ClickableSpan {

    /**
     * 0, 1 or any other value; 0 and default behave identically in both methods.
     */
    public final int mode;
    public final String url;
    public final ChatFragment fragment;

    public LinkClickSpan(int mode, ChatFragment fragment, String url) {
        this.mode = mode;
        this.url = url;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The view is only null-checked; url alone decides what opens.
                Intrinsics.checkNotNullParameter(view, "textView");
                LiveChatUtil.openUrl(this.url);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(view, "textView");
                LiveChatUtil.openUrl(this.url);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "textView");
                LiveChatUtil.openUrl(this.url);
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                // The superclass runs first, so the colour and underline set below override its
                // defaults.
                super.updateDrawState(textPaint);
                ChatFragment chatFragment = this.fragment;
                // Without a context, for example once the fragment is detached, the fixed colour
                // value -16777216 is used instead of the link colour.
                if (chatFragment.getContext() != null) {
                    Context context = chatFragment.getContext();
                    textPaint.setColor(ColorUtils.getLinkColor(context));
                } else {
                    textPaint.setColor(-16777216);
                }
                // The underline is applied in every mode, whichever colour was chosen.
                textPaint.setUnderlineText(true);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                super.updateDrawState(textPaint);
                ChatFragment chatFragment2 = this.fragment;
                FragmentActivity activity = chatFragment2.getActivity();
                // Mode 1 passes getActivity straight through, null included, with no fallback
                // colour.
                textPaint.setColor(ColorUtils.getLinkColor(activity));
                textPaint.setUnderlineText(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                super.updateDrawState(textPaint);
                ChatFragment chatFragment3 = this.fragment;
                if (chatFragment3.getContext() != null) {
                    Context context2 = chatFragment3.getContext();
                    textPaint.setColor(ColorUtils.getLinkColor(context2));
                } else {
                    textPaint.setColor(-16777216);
                }
                textPaint.setUnderlineText(true);
                return;
        }
    }
}
