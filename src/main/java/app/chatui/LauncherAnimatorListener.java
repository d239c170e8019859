/*
 * Runs when a launcher slide animation ends: it clamps the current launcher's window position into
 * the usable screen area, applies that layout to the window, and stores the position with y
 * rescaled to full screen height. The constructor takes the animated frame layout plus a top
 * offset and padding, which shrink the usable height. onAnimationEnd reads shared state from
 * LauncherManager (current launcher, screen size, application resources) and saves the result
 * through ViewUtils. The start, repeat and cancel callbacks only check that the animator is not
 * null.
 */
package app.chatui;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import app.util.ViewUtils;

public final class LauncherAnimatorListener implements Animator.AnimatorListener {
    /**
     * Height subtracted from the screen height before the padding, narrowing the range the
     * window's y may take at the end of the animation.
     */
    public final int topOffset;
    /**
     * Applied twice, once above and once below, when computing the usable height.
     */
    public final int padding;
    public final View targetView;

    public LauncherAnimatorListener(FrameLayout frameLayout, int topOffset, int padding) {
        this.topOffset = topOffset;
        this.padding = padding;
        this.targetView = frameLayout;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        LauncherManager launcherManager = LauncherManager.INSTANCE;
        // Nothing is clamped or saved when no launcher is current or it has no window layout
        // params yet.
        if (LauncherManager.getCurrentLauncher() != null) {
            LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
            Intrinsics.checkNotNull(currentLauncher);
            if (currentLauncher.layoutParams != null) {
                int orientation = LauncherManager.getApplication().getResources().getConfiguration().orientation;
                float screenHeight = ViewUtils.getScreenSize().y;
                // Usable height is the screen height minus topOffset minus padding on both sides;
                // for example 2000 - 100 - 2 * 32 = 1836.
                int availableHeight = (LauncherManager.screenHeight - this.topOffset) - (this.padding * 2);
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, where the status bar
                // height is also taken off the usable height.
                if (orientation == 2) {
                    availableHeight -= ViewUtils.getStatusBarHeight();
                }
                WindowManager.LayoutParams layoutParams = currentLauncher.layoutParams;
                Intrinsics.checkNotNull(layoutParams);
                int screenWidth = LauncherManager.screenWidth;
                View view = this.targetView;
                // Largest x that keeps the full measured width of the view on screen; with a 1080
                // wide screen and a 200 wide view, x is capped at 880, while smaller x values pass
                // through unchanged.
                int maxX = screenWidth - view.getMeasuredWidth();
                WindowManager.LayoutParams currentParams = currentLauncher.layoutParams;
                Intrinsics.checkNotNull(currentParams);
                layoutParams.x = maxX > currentParams.x ? currentParams.x : maxX;
                WindowManager.LayoutParams targetParams = currentLauncher.layoutParams;
                Intrinsics.checkNotNull(targetParams);
                WindowManager.LayoutParams sourceParams = currentLauncher.layoutParams;
                Intrinsics.checkNotNull(sourceParams);
                int clampedY = sourceParams.y;
                // y is limited to the range 0 to availableHeight: values past the bottom become
                // availableHeight and negative ones become 0.
                if (availableHeight <= clampedY) {
                    clampedY = availableHeight;
                }
                targetParams.y = clampedY < 0 ? 0 : clampedY;
                // The clamped params are pushed to the window before the saved position is derived
                // from them.
                LauncherManager.updateLauncherLayout(view, currentLauncher.layoutParams);
                WindowManager.LayoutParams finalParams = currentLauncher.layoutParams;
                Intrinsics.checkNotNull(finalParams);
                int savedX = finalParams.x;
                // Only the saved copy of x is floored at 0; the window itself may keep a negative
                // x.
                if (savedX < 0) {
                    savedX = 0;
                }
                // Maps y from the usable height onto the full screen height; y 918 with a usable
                // height of 1836 and a screen height of 2000 gives a ratio of about 1.089 and a
                // saved y of 1000.
                float ratio = screenHeight / availableHeight;
                WindowManager.LayoutParams scaledParams = currentLauncher.layoutParams;
                Intrinsics.checkNotNull(scaledParams);
                int scaledY = (int) (scaledParams.y * ratio);
                float savedY = scaledY >= 0 ? scaledY : 0;
                ViewUtils.setLauncherX(savedX);
                ViewUtils.setLauncherY(savedY);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
