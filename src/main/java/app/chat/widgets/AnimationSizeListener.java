/*
 * Animator update listener that applies each animated integer as both width and height of one star
 * image in a FeedbackView, so the star grows as a square. The index picks the star: 0 for star1, 1
 * for star2, any other value for star3. FeedbackView.setRating creates one for the chosen star and
 * runs it from 50dp to 70dp over 200 ms.
 */
package app.chat.widgets;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

public final class AnimationSizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final FeedbackView owner;

    public AnimationSizeListener(FeedbackView feedbackView, int i) {
        this.index = i;
        this.owner = feedbackView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.index) {
            case 0:
                // getAnimatedValue must be an Integer, as ValueAnimator.ofInt yields; a float
                // animator would throw ClassCastException here.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.star1.getLayoutParams();
                layoutParams.height = intValue;
                layoutParams.width = intValue;
                // Passing the params back through setLayoutParams requests a new layout; only
                // changing the fields would not resize the view.
                this.owner.star1.setLayoutParams(layoutParams);
                return;
            case 1:
                int intValue2 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.owner.star2.getLayoutParams();
                layoutParams2.height = intValue2;
                layoutParams2.width = intValue2;
                this.owner.star2.setLayoutParams(layoutParams2);
                return;
            default:
                int intValue3 = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.owner.star3.getLayoutParams();
                layoutParams3.height = intValue3;
                layoutParams3.width = intValue3;
                this.owner.star3.setLayoutParams(layoutParams3);
                return;
        }
    }
}
