/*
 * Animator end listener whose target type depends on kind: a LauncherHolder for kind 0, a
 * TypingIndicatorViewHolder for any other kind; start, repeat and cancel do nothing.
 */
package app.chatui;

import android.animation.Animator;
import android.view.View;
import app.chat.cards.TypingIndicatorViewHolder;

// kind 0 fades the launcher label back in; any other kind restarts the typing indicator animation.
public final class TaggedAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    /**
     * Cast only when the animation ends, so a target of the wrong type for its kind fails with
     * ClassCastException at that point.
     */
    public final Object target;

    public TaggedAnimatorListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.target;
        if (i == 0) {
            View labelView = ((LauncherHolder) obj).labelView;
            if (labelView != null) {
                labelView.setAlpha(1.0f);
            }
            // Clearing the busy flag lets a later unforced SlidePanelCoroutine run.
            LauncherManager.launcherEnabled = false;
            return;
        }
        ((TypingIndicatorViewHolder) obj).animatorSet.start();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
