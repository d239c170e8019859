/*
 * A clickable text span that opens its URL through LiveChatUtil and draws that URL underlined. The
 * constructor used sets the mode, and the mode decides the link color: black when built from a
 * PreChatFormFragment, or the accent color read from the Context when built from a
 * ContextThemeWrapper.
 */
package app.article;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.ColorRes;
import app.view.ColorUtils;

/**
 * mode 0 comes from the PreChatFormFragment constructor and mode 1 from the ContextThemeWrapper
 * constructor.
 */
public final class LinkSpan extends ClickableSpan {
    public final int mode;
    public final Object context;
    public final String url;

    /**
     * Keeps the fragment only as the span's owner; updateDrawState does not read it in mode 0.
     */
    public LinkSpan(PreChatFormFragment context, String url) {
        this.mode = 0;
        this.context = context;
        this.url = url;
    }

    /**
     * Both modes open the same URL in the same way.
     */
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                LiveChatUtil.openUrl(this.url);
                break;
            case 0:
                LiveChatUtil.openUrl(this.url);
                break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super.updateDrawState runs first, so the color and underline set afterwards replace the
        // defaults it applies.
        switch (this.mode) {
            default:
                super.updateDrawState(textPaint);
                textPaint.setColor(ColorUtils.getColor((Context) this.context, ColorRes.colorAccent));
                textPaint.setUnderlineText(true);
                break;
            case 0:
                super.updateDrawState(textPaint);
                // -16777216 is 0xFF000000, opaque black.
                textPaint.setColor(-16777216);
                textPaint.setUnderlineText(true);
                break;
        }
    }

    /**
     * In mode 1, updateDrawState casts this context to Context to look up the accent color.
     */
    public LinkSpan(ContextThemeWrapper context, String url) {
        this.mode = 1;
        this.url = url;
        this.context = context;
    }
}
