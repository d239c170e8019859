/*
 * Click listener for the three rating stars of a FeedbackView: index 0 picks rating 1, index 1
 * rating 2, any other index rating 3. Each click sets the rating before refreshing the submit
 * button, since updateSubmitButton reads the rating just set.
 */
package app.chat.widgets;

import android.view.View;

public final class RatingClickListener implements View.OnClickListener {
    public final int index;
    public final FeedbackView owner;

    public RatingClickListener(FeedbackView feedbackView, int i) {
        this.index = i;
        this.owner = feedbackView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A repeat click on the chosen star keeps the rating but still refreshes the button.
        switch (this.index) {
            case 0:
                FeedbackView feedbackView = this.owner;
                feedbackView.setRating(1);
                feedbackView.updateSubmitButton();
                return;
            case 1:
                FeedbackView feedbackView2 = this.owner;
                feedbackView2.setRating(2);
                feedbackView2.updateSubmitButton();
                return;
            default:
                FeedbackView feedbackView3 = this.owner;
                feedbackView3.setRating(3);
                feedbackView3.updateSubmitButton();
                return;
        }
    }
}
