/*
 * End-of-animation handler for hiding a launcher panel. Kind 0 works on the content view and any
 * other kind on the dismiss view: the view is hidden through AppUtils.hide, given the stored
 * offset, and LauncherManager.launcherEnabled is cleared. The other callbacks do nothing.
 */
package app.chatui;

import android.animation.Animator;
import android.view.View;
import app.view.AppUtils;

public final class SlideAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 selects the content branch; every other value selects the dismiss branch.
     */
    public final int kind;
    /**
     * A translationY in pixels for kind 0, an alpha for other kinds.
     */
    public final float offset;
    public final LauncherHolder panel;

    public SlideAnimatorListener(LauncherHolder launcherHolder, float f, int i) {
        this.kind = i;
        this.panel = launcherHolder;
        this.offset = f;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        LauncherHolder launcherHolder = this.panel;
        float f = this.offset;
        switch (i) {
            case 0:
                View contentView = launcherHolder.contentView;
                if (contentView != null) {
                    AppUtils.hide(contentView);
                }
                View contentView2 = launcherHolder.contentView;
                if (contentView2 != null) {
                    // The hidden panel keeps its slid-out shift, e.g. its measured height plus
                    // padding, after the slide ends.
                    contentView2.setTranslationY(f);
                }
                LauncherManager.launcherEnabled = false;
                break;
            default:
                View dismissView = launcherHolder.dismissView;
                if (dismissView != null) {
                    AppUtils.hide(dismissView);
                }
                View dismissView2 = launcherHolder.dismissView;
                if (dismissView2 != null) {
                    dismissView2.setAlpha(f);
                }
                LauncherManager.launcherEnabled = false;
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
