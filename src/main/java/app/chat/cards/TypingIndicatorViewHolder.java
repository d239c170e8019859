/*
 * Animates three typing dots in a repeating wave. Each bind builds a new animator set in which
 * every dot grows to 1.6 times its size and back, with the second and third dots starting 250 ms
 * and 500 ms later. A listener restarts the set whenever it ends, unless it was cancelled.
 * resetAnimation cancels the set and returns all dots to normal size.
 */
package app.chat.cards;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * ViewHolder showing three animated typing dots.
 */
public final class TypingIndicatorViewHolder extends BaseChatViewHolder {

    /**
     * The dot views are not looked up by the constructor; bind animates whichever views have been
     * assigned to these fields.
     */
    public View dot1;
    public View dot2;
    public View dot3;
    public AnimatorSet animatorSet;

    public TypingIndicatorViewHolder(View view, boolean isOperator) {
        super(view, isOperator);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);

        // Restart the dots animation if it is already running
        if (animatorSet != null && animatorSet.isRunning()) {
            resetAnimation();
        }

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(dot1, "scaleX", new float[]{1.0f, 1.6f, 1.0f});
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(dot1, "scaleY", new float[]{1.0f, 1.6f, 1.0f});
        AnimatorSet dot1Animation = new AnimatorSet();
        dot1Animation.playTogether(anim1, anim5);

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(dot2, "scaleX", new float[]{1.0f, 1.6f, 1.0f});
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(dot2, "scaleY", new float[]{1.0f, 1.6f, 1.0f});
        AnimatorSet dot2Animation = new AnimatorSet();
        dot2Animation.playTogether(anim2, anim6);
        dot2Animation.setStartDelay(250L);

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(dot3, "scaleX", new float[]{1.0f, 1.6f, 1.0f});
        ObjectAnimator anim7 = ObjectAnimator.ofFloat(dot3, "scaleY", new float[]{1.0f, 1.6f, 1.0f});
        AnimatorSet dot3Animation = new AnimatorSet();
        dot3Animation.playTogether(anim3, anim7);
        dot3Animation.setStartDelay(500L);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(dot1Animation, dot2Animation, dot3Animation);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // A duration set on the whole set applies to each child, so each pulse lasts 500 ms. One
        // wave ends after 1000 ms, when the third dot finishes.
        animatorSet.setDuration(500L);
        AnimatorListenerAdapter reverseListener = new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) { cancelled = false; }

            @Override
            public void onAnimationCancel(Animator animation) { cancelled = true; }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel is followed by an end callback, so the flag set in onAnimationCancel is
                // what keeps a cancelled set from restarting. onAnimationStart clears the flag for
                // each new run.
                if (!cancelled) {
                    animation.start();
                }
            }
        };
        animatorSet.addListener(reverseListener);
        animatorSet.start();
    }

    public final void resetAnimation() {
        // Cancelling first stops the restart loop. The dots are then set back to scale 1, because
        // a cancelled animator leaves them mid-pulse.
        animatorSet.cancel();
        dot1.setScaleX(1.0f);
        dot1.setScaleY(1.0f);
        dot2.setScaleX(1.0f);
        dot2.setScaleY(1.0f);
        dot3.setScaleX(1.0f);
        dot3.setScaleY(1.0f);
    }
}
