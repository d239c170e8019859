/*
 * Long-press handler for a TextView with two behaviours chosen by which. Code 0 copies the full
 * text and consumes the press. Any other value shows the full text in a tooltip when the first
 * line is ellipsized, and leaves the press unconsumed.
 */
package app.chat2;

import android.view.View;
import android.widget.TextView;

import app.chat.cards.CardViewHolder;
import app.tooltip.TextTooltip;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.jvm.internal.Intrinsics;

public final class TextCopyLongClickListener implements View.OnLongClickListener {
    public final int which;
    public final TextView textView;

    public TextCopyLongClickListener(TextView textView, int i) {
        this.which = i;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.which;
        TextView textView = this.textView;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(textView, "$textView");
                LiveChatUtil.copyText(textView.getText().toString());
                return true;
            default:
                int maxLines = CardViewHolder.MAX_LINES;
                if (textView.getLayout().getEllipsisCount(0) <= 0) {
                    return false;
                }
                TextTooltip.show(textView, textView.getText().toString());
                return false;
        }
    }
}
