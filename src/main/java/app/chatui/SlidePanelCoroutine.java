/*
 * Coroutine body that slides the current launcher's content panel into or out of view over 200 ms
 * with a decelerating curve, fading the dismiss view with it. LauncherManager.launcherEnabled acts
 * as a busy flag: the body runs only when forced or when the flag is clear, and sets it once the
 * panel is in a valid start state; on hide, SlideAnimatorListener clears it. A hide can also
 * remove other launcher windows and slide the current window off, or park up to two queued chats'
 * panels below view.
 */
package app.chatui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import app.view.AppUtils;
import kotlin.collections.CollectionsKt;
import com.zoho.livechat.android.utils.CoroutineUtils;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import registry.PendingIdRegistry;
import kotlinx.coroutines.CoroutineScope;
import ui.ChatSessionState;

import java.util.List;
import java.util.Map;

public final class SlidePanelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver handed to create, cast to CoroutineScope so the show path can launch FadeInTask in
     * it.
     */
    public Object scope;
    /**
     * On hide, also removes other launcher windows and animates the current window away.
     */
    public final boolean $clearStack;
    public final boolean $force;
    public final boolean $show;

    public SlidePanelCoroutine(boolean z, boolean z2, boolean z3, Continuation continuation) {
        super(2, continuation);
        this.$force = z;
        this.$show = z2;
        this.$clearStack = z3;
    }

    @Override
    public final Continuation create(final Object v, Continuation continuation) {
        SlidePanelCoroutine slidePanelCoroutine = new SlidePanelCoroutine(this.$force, this.$show, this.$clearStack, continuation);
        slidePanelCoroutine.scope = v;
        return slidePanelCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Returns invokeSuspend's own result, which is always Unit since the body never suspends.
        return ((SlidePanelCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Unit unit = Unit.INSTANCE;
        // Example: force false while launcherEnabled is true makes the call return Unit and change
        // nothing.
        if (this.$force || !LauncherManager.launcherEnabled) {
            LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
            if (currentLauncher != null && currentLauncher.contentView != null) {
                currentLauncher = LauncherManager.getCurrentLauncher();
                View contentView = currentLauncher.contentView;
                // Slide distance: a 400 px tall panel with a padding of 16 gives 416, so showing
                // animates translationY 416 to 0 and hiding 0 to 416.
                float measuredHeight = contentView.getMeasuredHeight() + LauncherManager.defaultPadding;
                final float f = this.$show ? measuredHeight : 0.0f;
                float f2 = this.$show ? 0.0f : measuredHeight;
                if (this.$show) {
                    View contentView2 = currentLauncher.contentView;
                    // Showing starts only from GONE; an INVISIBLE or VISIBLE panel returns before
                    // the busy flag is set.
                    if (contentView2 == null || contentView2.getVisibility() != View.GONE) {
                        return unit;
                    }
                    View labelView = currentLauncher.labelView;
                    if (labelView != null) {
                        labelView.setAlpha(0.0f);
                    }
                    View dismissView = currentLauncher.dismissView;
                    if (dismissView != null) {
                        AppUtils.show(dismissView);
                    }
                    View contentView3 = currentLauncher.contentView;
                    if (contentView3 != null) {
                        AppUtils.show(contentView3);
                    }
                    View contentView4 = currentLauncher.contentView;
                    if (contentView4 != null) {
                        // The panel is parked fully below its resting place before the animator
                        // starts, so the first frame matches its start value.
                        contentView4.setTranslationY(measuredHeight);
                    }
                } else {
                    View contentView3 = currentLauncher.contentView;
                    if (contentView3 == null || contentView3.getVisibility() != View.VISIBLE) {
                        return unit;
                    }
                    View labelView = currentLauncher.labelView;
                    if (labelView != null) {
                        labelView.setAlpha(0.0f);
                    }
                    View contentView4 = currentLauncher.contentView;
                    if (contentView4 != null) {
                        contentView4.setTranslationY(0.0f);
                    }
                }
                // Set only after both early returns, so a skipped call leaves the flag untouched.
                LauncherManager.launcherEnabled = true;
                final float f3 = this.$show ? 0.0f : 1.0f;
                float f4 = this.$show ? 1.0f : 0.0f;
                ObjectAnimator duration = ObjectAnimator.ofFloat(currentLauncher.contentView, "translationY", new float[]{f, f2}).setDuration(200);
                duration.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator duration2 = ObjectAnimator.ofFloat(currentLauncher.dismissView, "alpha", new float[]{f3, f4}).setDuration(200);
                duration2.setInterpolator(new DecelerateInterpolator());
                if (this.$show) {
                    // On show no end listener is added to either animator; FadeInTask is launched
                    // in the captured scope with 200 and this launcher.
                    CoroutineUtils.launch(coroutineScope, null, 0, new FadeInTask(200, currentLauncher, null), 3);
                } else {
                    // Hide end handlers: kind 0 hides the content view and leaves it at
                    // translationY measuredHeight; kind 1 hides the dismiss view at alpha f4,
                    // which is 0.
                    duration.addListener(new SlideAnimatorListener(currentLauncher, measuredHeight, 0));
                    duration2.addListener(new SlideAnimatorListener(currentLauncher, f4, 1));
                    if (this.$clearStack) {
                        // After the session has ended, other windows are not removed and
                        // launcherViews keeps its entries.
                        if (!ChatSessionState.isEnded()) {
                            // Removes every launcher window other than the current one.
                            try {
                                for (Map.Entry entry : LauncherManager.launcherViews.entrySet()) {
                                    LauncherHolder launcherHolder = (LauncherHolder) entry.getValue();
                                    LauncherHolder currentLauncher2 = LauncherManager.getCurrentLauncher();
                                    // Entries are matched by hashCode, with 0 used when there is
                                    // no current launcher; each mismatch leaves PendingIdRegistry,
                                    // loses its window container and goes to removeLauncherViews.
                                    if ((currentLauncher2 != null ? currentLauncher2.hashCode() : 0) != launcherHolder.hashCode()) {
                                        int intValue = ((Number) entry.getKey()).intValue();
                                        PendingIdRegistry.launcherViewMap.remove(Integer.valueOf(intValue));
                                        WindowManager windowManager = LauncherManager.windowManager;
                                        if (windowManager != null) {
                                            windowManager.removeViewImmediate(launcherHolder.container);
                                        }
                                        LauncherManager.removeLauncherViews(launcherHolder);
                                    }
                                }
                            } catch (Throwable th) {
                                CoroutineUtils.logException(th);
                            }
                            // Runs even if the loop threw, and also drops the current launcher's
                            // own entry.
                            LauncherManager.launcherViews.clear();
                        }
                        WindowManager.LayoutParams layoutParams = currentLauncher.layoutParams;
                        // measuredHeight now holds the window's start y, layoutParams.y plus
                        // padding, and the window moves down by f2; e.g. y 100, padding 16, f2 416
                        // animates 116 to 532.
                        measuredHeight = layoutParams.y + LauncherManager.defaultPadding;
                        ValueAnimator translationUpdateListener = ValueAnimator.ofFloat(new float[]{measuredHeight, measuredHeight + f2});
                        translationUpdateListener.setDuration(200);
                        translationUpdateListener.setInterpolator(new DecelerateInterpolator());
                        translationUpdateListener.addUpdateListener(new TranslationUpdateListener(currentLauncher, measuredHeight));
                        // When this window slide ends, ResetAnimatorListener calls the launcher
                        // removal and resets the stored launcher x and y.
                        translationUpdateListener.addListener(new ResetAnimatorListener());
                        translationUpdateListener.start();
                    } else if (!ChatSessionState.isEnded()) {
                        // Without clearStack, chats at list positions 1 and 2 get their panels
                        // pushed below view and dismiss views made transparent; e.g. 5 ids touch
                        // positions 1 and 2, 2 ids only position 1.
                        if (ChatSessionState.chatIds.size() > 1) {
                            for (Integer chatId : ((List<Integer>) CollectionsKt.toList(ChatSessionState.chatIds)).subList(1, Math.min(3, ChatSessionState.chatIds.size()))) {
                                LauncherHolder launcherHolder2 = (LauncherHolder) LauncherManager.launcherViews.get(chatId);
                                if (launcherHolder2 != null) {
                                    View contentView5 = launcherHolder2.contentView;
                                    if (contentView5 != null) {
                                        contentView5.setTranslationY(measuredHeight);
                                    }
                                    View dismissView = launcherHolder2.dismissView;
                                    if (dismissView != null) {
                                        dismissView.setAlpha(0.0f);
                                    }
                                }
                            }
                        }
                    }
                }
                // Both animators start for either direction, the dismiss fade first.
                duration2.start();
                duration.start();
            }
        }
        return unit;
    }
}
