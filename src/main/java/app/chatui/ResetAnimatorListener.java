/*
 * Animator listener that acts only when its animation ends: it calls
 * LauncherManager.removeLauncherFromWindow for the current activity, then stores the screen width
 * and the screen size's y as the launcher's x and y through ViewUtils.
 */
package app.chatui;

import android.animation.Animator;
import app.util.ViewUtils;
import ui.ChatSessionState;

public final class ResetAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LauncherManager.removeLauncherFromWindow(ChatSessionState.currentActivity);
        int screenWidth = ViewUtils.getScreenWidth();
        float screenHeight = ViewUtils.getScreenSize().y;
        ViewUtils.setLauncherX(screenWidth);
        ViewUtils.setLauncherY(screenHeight);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
