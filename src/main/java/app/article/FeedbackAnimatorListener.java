/*
 * Animator listener that shows or hides one feedback view of an ArticleDetailFragment, chosen by
 * the kind code given at construction. Kind 2 makes the thanks view visible at alpha 0 when the
 * animation starts. Kinds 0 and 1 hide the first or second feedback view when it ends. Every other
 * kind, and every phase a kind does not handle, only calls through to the adapter.
 */
package app.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FeedbackAnimatorListener extends AnimatorListenerAdapter {
    // Selects which feedback view of the fragment the animation acts on
    public final int kind;
    public final ArticleDetailFragment fragment;

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 2: {
                super.onAnimationStart(animation);
                ArticleDetailFragment articleDetailFragment = this.fragment;
                View view = articleDetailFragment.thanksFeedbackView;
                // The view becomes visible before its alpha is zeroed, so it is laid out but not
                // yet seen.
                view.setVisibility(View.VISIBLE);
                View view2 = articleDetailFragment.thanksFeedbackView;
                view2.setAlpha(0.0f);
                break;
            }
            default: {
                super.onAnimationStart(animation);
                break;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int i = this.kind;
        ArticleDetailFragment articleDetailFragment = this.fragment;
        switch (i) {
            case 0:
                super.onAnimationEnd(animation);
                View view = articleDetailFragment.firstFeedbackView;
                // 8 is View.GONE, so the view also stops taking layout space once the animation
                // finishes.
                view.setVisibility(8);
                break;
            case 1:
                super.onAnimationEnd(animation);
                View view2 = articleDetailFragment.secondFeedbackView;
                view2.setVisibility(8);
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    /**
     * The fragment's feedback views are read when the callbacks fire, not here, so they may still
     * be unset at construction.
     */
    public FeedbackAnimatorListener(ArticleDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
