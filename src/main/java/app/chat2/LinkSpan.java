/*
 * Makes a span of chat text clickable so that a tap opens url through LiveChatUtil.openUrl, and
 * draws it underlined in one fixed color. The switch branches in both methods hold identical code,
 * so mode never changes behaviour.
 */
package app.chat2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.internal.Intrinsics;

public final class LinkSpan extends ClickableSpan
{
    public final int mode;
    public final String url;
    
    public LinkSpan(final String url, final int mode) {
        this.mode = mode;
        this.url = url;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            default: {
                Intrinsics.checkNotNullParameter(view, "textView");
                LiveChatUtil.openUrl(this.url);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(view, "textView");
                LiveChatUtil.openUrl(this.url);
                break;
            }
        }
    }
    
    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        switch (this.mode) {
            default: {
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                // super runs first because ClickableSpan's default sets its own link color and
                // underline; setting the color afterwards overrides it.
                super.updateDrawState(textPaint);
                textPaint.setColor(ViewCompat.MEASURED_STATE_MASK);
                textPaint.setUnderlineText(true);
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                super.updateDrawState(textPaint);
                textPaint.setColor(ViewCompat.MEASURED_STATE_MASK);
                textPaint.setUnderlineText(true);
                break;
            }
        }
    }
}
