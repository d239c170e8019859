/*
 * Backs a feedback sheet made of three star images with labels, a comment box and a submit view.
 * Star clicks through RatingClickListener call setRating and then updateSubmitButton. setRating
 * resets all stars to 60dp, dims the unselected ones and animates the chosen star from 50dp to
 * 70dp through AnimationSizeListener. updateSubmitButton keeps submit faded and unclickable until
 * there is a comment or an allowed rating.
 */
package app.chat.widgets;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.DispatchingClickListener;

import app.util.ViewUtils;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class FeedbackView {
    public LinearLayout container;
    public ImageView star3;
    public ImageView star2;
    public ImageView star1;
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public EditText commentInput;
    public TextView submitView;
    /**
     * 0 means no star chosen; 1 to 3 match star1 to star3.
     */
    public int rating;
    public SalesIQChat chat;
    public Dialog dialog;
    public int mode;
    /** The rating the chat already had when the sheet opened (0: none); submitting it again reports nothing. */
    public int state;

    /**
     * ClickActionListener uses this when the dialog closes with the skip preference on, to decide
     * whether to hide the keyboard.
     */
    public final boolean shouldShowFeedback() {
        return this.mode == -1 && LiveChatUtil.canShowFeedback();
    }

    public final void updateSubmitButton() {
        boolean z = true;
        // A rating counts only when ratings may be shown; with them hidden, a chosen star alone
        // cannot enable submit.
        boolean z2 = LiveChatUtil.canShowRating() && this.rating != 0;
        // Whitespace-only comments do not count, since trim leaves length 0. Example: rating 2
        // with ratings shown enables submit even with an empty comment.
        if (this.commentInput.getText().toString().trim().length() <= 0 && !z2) {
            z = false;
        }
        if (!z) {
            // 0.38 alpha together with a null listener makes the view look and act disabled.
            this.submitView.setAlpha(0.38f);
            this.submitView.setOnClickListener(null);
        } else {
            this.submitView.setAlpha(1.0f);
            // Each enabling call attaches a new DispatchingClickListener, replacing the previous
            // one.
            this.submitView.setOnClickListener(new DispatchingClickListener(this, 11));
        }
    }

    public final void highlightStars(int i) {
        // Does nothing for 0 or less and leaves the earlier alphas; a value above 3 matches no
        // star, so all six views dim to 0.64.
        if (i > 0) {
            int i2 = i - 1;
            ImageView[] imageViewArr = {this.star1, this.star2, this.star3};
            // Labels pair in reverse order: star1 with label3, star2 with label2, star3 with
            // label1. Example: i=1 gives star1 and label3 full alpha, the other four 0.64.
            TextView[] textViewArr = {this.label3, this.label2, this.label1};
            for (int i3 = 0; i3 < 3; i3++) {
                boolean z = i3 == i2;
                ImageView imageView = imageViewArr[i3];
                float f = 1.0f;
                imageView.setAlpha(z ? 1.0f : 0.64f);
                TextView textView = textViewArr[i3];
                if (!z) {
                    f = 0.64f;
                }
                textView.setAlpha(f);
            }
        }
    }

    public final void setRating(int i) {
        // Picking the current rating again returns early with no new animation; 0 always passes,
        // clearing the choice and resetting sizes without highlighting, animating or opening the
        // keyboard.
        if (i != 0) {
            int i2 = this.rating;
            if (i2 == i) {
                return;
            }
        }
        this.rating = i;
        // All three stars return to 60dp first, so a star enlarged by an earlier choice shrinks
        // back.
        int dpToPx = ViewUtils.dpToPx(60.0f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.star1.getLayoutParams();
        layoutParams.height = dpToPx;
        layoutParams.width = dpToPx;
        this.star1.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.star2.getLayoutParams();
        layoutParams2.height = dpToPx;
        layoutParams2.width = dpToPx;
        this.star2.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.star3.getLayoutParams();
        layoutParams3.height = dpToPx;
        layoutParams3.width = dpToPx;
        this.star3.setLayoutParams(layoutParams3);
        highlightStars(i);
        if (i == 1) {
            // The chosen star then grows from 50dp to 70dp over 200 ms and ends larger than the
            // other two.
            ValueAnimator ofInt = ValueAnimator.ofInt(ViewUtils.dpToPx(50.0f), ViewUtils.dpToPx(70.0f));
            ofInt.addUpdateListener(new AnimationSizeListener(this, 0));
            ofInt.setDuration(200L);
            ofInt.start();
        } else if (i == 2) {
            ValueAnimator ofInt2 = ValueAnimator.ofInt(ViewUtils.dpToPx(50.0f), ViewUtils.dpToPx(70.0f));
            ofInt2.addUpdateListener(new AnimationSizeListener(this, 1));
            ofInt2.setDuration(200L);
            ofInt2.start();
        } else if (i == 3) {
            ValueAnimator ofInt3 = ValueAnimator.ofInt(ViewUtils.dpToPx(50.0f), ViewUtils.dpToPx(70.0f));
            ofInt3.addUpdateListener(new AnimationSizeListener(this, 2));
            ofInt3.setDuration(200L);
            ofInt3.start();
        }
        if (i != 0 && LiveChatUtil.canShowFeedback()) {
            this.commentInput.requestFocus();
            LiveChatUtil.showKeyboard(this.commentInput);
        }
    }
}
