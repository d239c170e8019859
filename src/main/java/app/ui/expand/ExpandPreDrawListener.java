/*
 * One-shot pre-draw hook that applies a pending expand or collapse state to a view just before it
 * is drawn. On the first callback it forwards the button's current expanded state to the behavior,
 * without animation.
 */
package app.ui.expand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final View view;
    public final int targetState;
    public final com.google.android.material.expandable.ExpandableWidget button;

    public ExpandPreDrawListener(
            ExpandableBehavior expandableBehavior,
            View view,
            int targetState,
            com.google.android.material.expandable.ExpandableWidget button) {
        this.behavior = expandableBehavior;
        this.view = view;
        this.targetState = targetState;
        this.button = button;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters first, so the work runs on one frame only, even when the state check below
        // fails.
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        // Acts only if behavior's currentState still equals the requested state when drawing starts.
        if (behavior.currentState == targetState) {
            com.google.android.material.expandable.ExpandableWidget button = this.button;
            behavior.onExpandedStateChange(
                    (View) button,
                    view,
                    button.isExpanded(),
                    false);
        }
        // Returning false cancels this drawing pass, so the view can redraw with the updated
        // state.
        return false;
    }
}
