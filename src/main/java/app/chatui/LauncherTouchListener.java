/*
 * Touch handler for the floating launcher window. It turns gestures into one of three outcomes: a
 * tap that opens the chat, a drag that moves the window and snaps it to a side edge, or, when
 * drag-to-dismiss is on, a drop onto a dismiss target. ACTION_DOWN records the window position and
 * the raw touch point and launches a DelayedTouchTask. ACTION_MOVE calls handleDrag only while
 * LauncherManager.isDragActive is false. ACTION_UP opens the chat, snaps the window, or animates
 * it down off the dismiss target. State is shared through LauncherManager's static fields and this
 * class's static start coordinates.
 */
package app.chatui;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.q2_2;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.k0_2;
import com.zoho.salesiqembed.android.tracking.UTSUtil;

import resources.Dimens;
import app.resources.ViewIds;

import animators.LayoutUpdateListener;

import callbacks.SingleArgAction;

import app.actions.ActionLambda;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

import kotlin.Unit;

import ui.ChatSessionState;

import app.context.AppContextProvider;

import app.util.ViewUtils;

import app.coroutines.AppScope;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class LauncherTouchListener implements View.OnTouchListener {
    /**
     * Window x and y captured on ACTION_DOWN; later positions are these plus the raw touch delta.
     * Being static, every instance shares one pair.
     */
    public static int initialWindowX;
    public static int initialWindowY;
    /**
     * Cached dismiss background view; cleared after a drop on the dismiss target so that the next
     * lookup searches again.
     */
    public View dismissBackgroundView;
    public int currentX;
    public int currentY;
    /**
     * Raw screen coordinates of ACTION_DOWN, subtracted from later raw coordinates to get the drag
     * delta.
     */
    public float touchDownRawX;
    public float touchDownRawY;
    /**
     * Job launched on ACTION_DOWN and cancelled on ACTION_UP.
     */
    public Job dragJob;
    /**
     * The single animation started by animateLauncherTo; any running one is cancelled before a new
     * one replaces it.
     */
    public ValueAnimator animator;
    public final FrameLayout parentLayout;
    /**
     * Upper bound on window y while the finger moves the launcher; x has no such bound.
     */
    public final int maxY;
    /**
     * True while the dragged launcher overlaps the dismiss target. It decides which transition
     * animation runs and which path ACTION_UP takes.
     */
    public boolean isOverDismiss;
    /**
     * Set on the first move that lands inside the launcher, and reset on every ACTION_UP.
     */
    public boolean isDragging;

    public LauncherTouchListener(FrameLayout frameLayout, int maxY) {
        Intrinsics.checkNotNullParameter(frameLayout, "parentLayout");
        this.parentLayout = frameLayout;
        this.maxY = maxY;
    }

    /**
     * Runs a 160 ms linear animation of window x and y with a LauncherAnimatorListener attached.
     * That listener clamps the final position, using the height of siq_parent_layout as the top
     * offset and the siq_16 dimension as padding. Because the animator is not kept in the animator
     * field, cancelAnimation cannot stop it. A null layout does nothing.
     */
    public static void animateLayoutPosition(FrameLayout frameLayout, int fromX, int toX, int fromY, int toY) {
        if (frameLayout != null) {
            int dimension = (int) frameLayout.getResources().getDimension(Dimens.siq_16);
            int measuredHeight = frameLayout.findViewById(ViewIds.siq_parent_layout).getMeasuredHeight();
            PropertyValuesHolder xHolder = PropertyValuesHolder.ofInt("x", fromX, toX);
            PropertyValuesHolder yHolder = PropertyValuesHolder.ofInt("y", fromY, toY);
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(xHolder, yHolder);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new LayoutUpdateListener(frameLayout, 7));
            animator.addListener(new LauncherAnimatorListener(frameLayout, measuredHeight, dimension));
            animator.setDuration(160);
            animator.start();
        }
    }

    /**
     * An animator that was never started or has already finished is left alone; a null animator
     * does nothing.
     */
    public final void cancelAnimation() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            Intrinsics.checkNotNull(valueAnimator);
            if (!valueAnimator.isRunning()) {
                ValueAnimator startedAnimator = this.animator;
                Intrinsics.checkNotNull(startedAnimator);
                if (!startedAnimator.isStarted()) {
                    return;
                }
            }
            valueAnimator = this.animator;
            Intrinsics.checkNotNull(valueAnimator);
            valueAnimator.cancel();
        }
    }

    /**
     * Looks the view up in the current launcher's content view only while the cache is null, so a
     * failed lookup, such as one made with no current launcher, is retried on the next call.
     */
    public final View getDismissBackgroundView() {
        View view;
        View content;
        if (this.dismissBackgroundView == null) {
            LauncherManager launcherManager = LauncherManager.INSTANCE;
            LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
            if (currentLauncher == null || (content = currentLauncher.contentView) == null) {
                view = null;
            } else {
                view = content.findViewById(ViewIds.siq_drag_to_dismiss_background_view);
            }
            this.dismissBackgroundView = view;
        }
        return this.dismissBackgroundView;
    }

    /**
     * The dismiss view's on-screen position is only logged. The result is the screen height minus
     * 68 dp and the status and navigation bar heights; for example 2400 - (204 + 72 + 144) = 1980
     * at density 3.
     */
    public final int computeMaxLauncherY() {
        int[] location = new int[2];
        View view = getDismissBackgroundView();
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Launcher dragToDismissViewY ");
        sb.append(location[1]);
        sb.append(' ');
        LauncherManager launcherManager = LauncherManager.INSTANCE;
        sb.append(LauncherManager.getCurrentLauncher());
        sb.append(' ');
        LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
        sb.append(currentLauncher != null ? currentLauncher.contentView : null);
        LiveChatUtil.log(sb.toString());
        int screenHeight = ViewUtils.getScreenSize().y;
        int statusBarHeight = ViewUtils.getStatusBarHeight();
        Application application = MobilistenInitProvider.A;
        Resources resources = AppContextProvider.getContext().getResources();
        // Looks up the system navigation bar height resource; an identifier of 0 means it is
        // absent, and the height then counts as 0.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Status bar plus navigation bar height, when the system defines one
        int systemBarsHeight = statusBarHeight + (identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0);
        return screenHeight - (ViewUtils.dpToPx(68.0f) + systemBarsHeight);
    }

    /**
     * Moves the current launcher with the finger and tracks whether it overlaps the dismiss
     * target. The new position is the start window position plus the raw delta: a touch down at
     * (500, 800) with the window at (100, 300), moving to (560, 750), gives (160, 250).
     */
    public final void handleDrag(MotionEvent motionEvent) {
        LauncherManager launcherManager = LauncherManager.INSTANCE;
        if (LauncherManager.getCurrentLauncher() != null) {
            LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
            Intrinsics.checkNotNull(currentLauncher);
            View view = currentLauncher.container;
            Intrinsics.checkNotNull(view);
            int measuredHeight = view.getMeasuredHeight();
            int deltaX = (int) (motionEvent.getRawX() - this.touchDownRawX);
            int newX = initialWindowX + deltaX;
            int deltaY = (int) (motionEvent.getRawY() - this.touchDownRawY);
            int newY = initialWindowY + deltaY;
            // Dragging starts only once a move falls inside the launcher's inset bounds; the
            // window is then raised to 8 dp elevation and haptic feedback is requested.
            if (!this.isDragging && isTouchInsideLauncher(motionEvent)) {
                this.isDragging = true;
                this.parentLayout.setElevation(ViewUtils.dpToPx(8.0f));
                this.parentLayout.setOutlineProvider(new q2_2(3));
                View hapticView = currentLauncher.container;
                Intrinsics.checkNotNull(hapticView);
                Boolean hapticPerformed = hapticView.performHapticFeedback(1, 2);
                // The result is boxed, and a true result is replaced by null, so the diagnostic
                // log below runs only when the feedback call returns false.
                if (hapticPerformed) {
                    hapticPerformed = null;
                }
                if (hapticPerformed != null) {
                    hapticPerformed.booleanValue();
                    LiveChatUtil.log("Haptic feedback failed, API: " + Build.VERSION.SDK_INT + ", vibration permission status: " + (ContextCompat.checkSelfPermission(LauncherManager.getApplication(), "android.permission.VIBRATE") == 0));
                }
            }
            if (this.isDragging) {
                // While over the dismiss target the finger does not move the window; the
                // transition animation places it instead.
                if (!this.isOverDismiss) {
                    WindowManager.LayoutParams layoutParams = currentLauncher.layoutParams;
                    if (layoutParams != null) {
                        // y is capped at maxY, while x takes the unclamped finger position.
                        int clampedY = this.maxY;
                        if (newY <= clampedY) {
                            clampedY = newY;
                        }
                        layoutParams.y = clampedY;
                        Intrinsics.checkNotNull(layoutParams);
                        layoutParams.x = newX;
                        LauncherManager.updateLauncherLayout(currentLauncher.container, currentLauncher.layoutParams);
                    }
                }
                if (LauncherManager.isDragDismissEnabled() && getDismissBackgroundView() != null) {
                    View dismissView = getDismissBackgroundView();
                    Intrinsics.checkNotNull(dismissView);
                    int dismissWidth = dismissView.getMeasuredWidth();
                    // Left edge of a 56 dp wide box centred on the screen.
                    int centeredStart = (ViewUtils.getScreenWidth() / 2) - (ViewUtils.dpToPx(56.0f) / 2);
                    int dismissViewY = computeMaxLauncherY();
                    View launcherView = currentLauncher.container;
                    Intrinsics.checkNotNull(launcherView);
                    int launcherWidth = launcherView.getMeasuredWidth();
                    int inset = ViewUtils.dpToPx(4.0f);
                    // The launcher counts as over the target when newX lies between rangeStart and
                    // rangeEnd minus two insets. Example: screen 1080, box start 456, launcher
                    // 200, inset 12, dismiss width 168 gives 268 to 612.
                    int rangeStart = (centeredStart - launcherWidth) + inset;
                    int rangeEnd = rangeStart + dismissWidth + launcherWidth;
                    // Launched on every drag move while drag-to-dismiss is on and the dismiss view
                    // exists, not just on entering or leaving the target.
                    kotlinx.coroutines.BuildersKt.launch(AppScope.main, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SlidePanelCoroutine(false, true, false, null));
                    // Vertically, the launcher's bottom edge (newY plus its measured height) must
                    // reach computeMaxLauncherY.
                    if (measuredHeight + newY >= dismissViewY && newX <= (rangeEnd - (inset * 2)) && newX >= rangeStart) {
                        // Entering runs once per visit. It flattens the elevation, hides the label
                        // and animates the window to the horizontal centre, 12 dp above the
                        // dismiss line, passing a SingleArgAction to run through the animation
                        // listener.
                        if (!this.isOverDismiss) {
                            this.parentLayout.setElevation(0.0f);
                            this.parentLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                            this.isOverDismiss = true;
                            View labelView = currentLauncher.labelView;
                            if (labelView != null) {
                                labelView.setAlpha(0.0f);
                            }
                            FrameLayout frameLayout = currentLauncher.container;
                            WindowManager.LayoutParams startParams = currentLauncher.layoutParams;
                            Intrinsics.checkNotNull(startParams);
                            int startX = startParams.x;
                            int centeredX = (ViewUtils.getScreenWidth() / 2) - (launcherWidth / 2);
                            WindowManager.LayoutParams currentParams = currentLauncher.layoutParams;
                            Intrinsics.checkNotNull(currentParams);
                            animateLauncherTo(frameLayout, startX, centeredX, currentParams.y, dismissViewY - ViewUtils.dpToPx(12.0f), new SingleArgAction(this, 14));
                        }
                    } else {
                        // Leaving runs only if the launcher was over the target. It restores
                        // elevation and label, sets 4 dp margins on the dismiss view and animates
                        // the window back under the finger.
                        if (this.isOverDismiss) {
                            this.parentLayout.setElevation(ViewUtils.dpToPx(8.0f));
                            this.parentLayout.setOutlineProvider(new q2_2(3));
                            View labelView = currentLauncher.labelView;
                            if (labelView != null) {
                                labelView.setAlpha(1.0f);
                            }
                            int margin = ViewUtils.dpToPx(4.0f);
                            View backgroundView = getDismissBackgroundView();
                            Intrinsics.checkNotNull(backgroundView);
                            ViewGroup.LayoutParams backgroundParams = backgroundView.getLayoutParams();
                            ViewGroup.MarginLayoutParams marginLayoutParams = backgroundParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) backgroundParams : null;
                            View contentView = currentLauncher.contentView;
                            if (contentView != null) {
                                Resources resources = contentView.getResources();
                                if (resources != null) {
                                    resources.getDimension(Dimens.launcher_dismiss_view_shrank_size);
                                    if (marginLayoutParams != null) {
                                        marginLayoutParams.setMarginStart(margin);
                                    }
                                    if (marginLayoutParams != null) {
                                        marginLayoutParams.setMarginEnd(margin);
                                    }
                                    if (marginLayoutParams != null) {
                                        marginLayoutParams.topMargin = margin;
                                    }
                                    if (marginLayoutParams != null) {
                                        marginLayoutParams.bottomMargin = margin;
                                    }
                                }
                            }
                            View shrunkView = getDismissBackgroundView();
                            Intrinsics.checkNotNull(shrunkView);
                            shrunkView.setLayoutParams(marginLayoutParams);
                            FrameLayout frameLayout = currentLauncher.container;
                            WindowManager.LayoutParams startParams = currentLauncher.layoutParams;
                            Intrinsics.checkNotNull(startParams);
                            int startX = startParams.x;
                            WindowManager.LayoutParams currentParams = currentLauncher.layoutParams;
                            Intrinsics.checkNotNull(currentParams);
                            animateLauncherTo(frameLayout, startX, newX, currentParams.y, newY, new ActionLambda(25, currentLauncher, this));
                        }
                        // Cleared on every move outside the target, whether or not it was already
                        // false.
                        this.isOverDismiss = false;
                    }
                }
            }
        }
    }

    /**
     * Cancels any earlier tracked animation first, so two of these never run at once. It then
     * animates over 150 ms with acceleration, handing the end position and onEnd to
     * PositionUpdateListener.
     */
    public final void animateLauncherTo(FrameLayout frameLayout, int fromX, int toX, int fromY, int toY, Function0 onEnd) {
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofInt("x", fromX, toX);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofInt("y", fromY, toY);
        cancelAnimation();
        this.animator = ValueAnimator.ofPropertyValuesHolder(xHolder, yHolder);
        this.animator.setInterpolator(new AccelerateInterpolator());
        this.animator.addUpdateListener(new PositionUpdateListener(frameLayout, toY, toX, onEnd));
        this.animator.setDuration(150);
        this.animator.start();
    }

    /**
     * Tests a raw touch against the current launcher's window rectangle, with each side shrunk by
     * an inset. Raw y has the status bar height removed to match the window's y. For example,
     * window x 100, width 200 and inset 48 accept touchX from 148 to 252. Returns false when the
     * layout params are null. A missing current launcher or container fails the null checks.
     */
    public static boolean isTouchInsideLauncher(MotionEvent motionEvent) {
        float touchY = motionEvent.getRawY() - ViewUtils.getStatusBarHeight();
        float touchX = motionEvent.getRawX();
        LauncherManager launcherManager = LauncherManager.INSTANCE;
        LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
        Intrinsics.checkNotNull(currentLauncher);
        WindowManager.LayoutParams layoutParams = currentLauncher.layoutParams;
        int verticalInset = (int) LauncherManager.getApplication().getResources().getDimension(Dimens.siq_12);
        int horizontalInset = (int) LauncherManager.getApplication().getResources().getDimension(Dimens.siq_16);
        LauncherHolder widthLauncher = LauncherManager.getCurrentLauncher();
        Intrinsics.checkNotNull(widthLauncher);
        View widthView = widthLauncher.container;
        Intrinsics.checkNotNull(widthView);
        int measuredWidth = widthView.getMeasuredWidth();
        LauncherHolder heightLauncher = LauncherManager.getCurrentLauncher();
        Intrinsics.checkNotNull(heightLauncher);
        View heightView = heightLauncher.container;
        Intrinsics.checkNotNull(heightView);
        int measuredHeight = heightView.getMeasuredHeight();
        if (layoutParams != null && touchX >= layoutParams.x + horizontalInset && touchX <= (layoutParams.x + measuredWidth) - horizontalInset && touchY >= layoutParams.y + verticalInset && touchY <= (layoutParams.y + measuredHeight) - verticalInset) {
            return true;
        }
        return false;
    }

    /**
     * Zero margins let the dismiss view grow to its expanded size. Margins change only when the
     * view has margin params and the current launcher has a content view, yet the params are
     * reapplied whenever they are margin params. With vibrate true, haptic feedback is requested
     * from the current container.
     */
    public final void setDismissViewExpanded(boolean vibrate) {
        View content;
        View view = getDismissBackgroundView();
        Intrinsics.checkNotNull(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            LauncherManager launcherManager = LauncherManager.INSTANCE;
            LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
            if (currentLauncher != null && (content = currentLauncher.contentView) != null) {
                Resources resources = content.getResources();
                if (resources != null) {
                    resources.getDimension(Dimens.launcher_dismiss_view_expanded_size);
                    marginLayoutParams.setMarginStart(0);
                    marginLayoutParams.setMarginEnd(0);
                    marginLayoutParams.topMargin = 0;
                    marginLayoutParams.bottomMargin = 0;
                }
            }

            View expandedView = getDismissBackgroundView();
            Intrinsics.checkNotNull(expandedView);
            expandedView.setLayoutParams(marginLayoutParams);
        }
        if (vibrate) {
            LauncherManager launcherManager = LauncherManager.INSTANCE;
            LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
            View container;
            if (currentLauncher != null && (container = currentLauncher.container) != null) {
                container.performHapticFeedback(1, 2);
            }
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Object result = Unit.INSTANCE;
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        LiveChatUtil.log("Launcher event " + motionEvent.getAction());
        GestureDetector gestureDetector = LauncherManager.gestureDetector;
        if (gestureDetector != null && gestureDetector.onTouchEvent(motionEvent) && !this.isDragging) {
            LauncherManager.isTouchEnabled = true;
            LiveChatUtil.log("Launcher released onTouchEvent");
            try {
                LiveChatUtil.openChat(ChatSessionState.current, false, true, UTSUtil.shouldWaitForWidgetInteractionTrigger());
                result = Unit.INSTANCE;
            } catch (Throwable throwable) {
                result = kotlin.ResultKt.createFailure(throwable);
            }
            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            if (error != null) {
                LiveChatUtil.log(error);
                return true;
            }
            return true;
        }
        LauncherManager launcherManager = LauncherManager.INSTANCE;
        if (LauncherManager.getCurrentLauncher() != null) {
            LiveChatUtil.log("Launcher " + motionEvent.getAction());
            switch (motionEvent.getAction()) {
                // ACTION_DOWN: touch is disabled and the drag flag is set until release, and the
                // starting window and touch positions are recorded for the delta maths.
                case 0:
                    LiveChatUtil.log("Launcher action down");
                    LauncherManager.isTouchEnabled = false;
                    LauncherManager.isDragActive = true;
                    // The job is kept so that ACTION_UP can cancel it if the finger lifts first.
                    this.dragJob = kotlinx.coroutines.BuildersKt.launch(AppScope.main, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedTouchTask(this, motionEvent, null));
                    LauncherHolder currentLauncher = LauncherManager.getCurrentLauncher();
                    Intrinsics.checkNotNull(currentLauncher);
                    WindowManager.LayoutParams layoutParams = currentLauncher.layoutParams;
                    if (layoutParams != null) {
                        initialWindowX = layoutParams.x;
                        Intrinsics.checkNotNull(layoutParams);
                        initialWindowY = layoutParams.y;
                    }
                    this.touchDownRawX = motionEvent.getRawX();
                    this.touchDownRawY = motionEvent.getRawY();
                    return true;
                // ACTION_UP: the pending job is cancelled, the touch flags are restored, and then
                // either a drop or a tap is handled.
                case 1:
                    Job coroutineJob = this.dragJob;
                    if (coroutineJob != null) {
                        coroutineJob.cancel(null);
                    }
                    LauncherManager.isDragActive = false;
                    LiveChatUtil.log("Launcher released");
                    LauncherManager.isTouchEnabled = true;
                    boolean dragDismissEnabled = LauncherManager.isDragDismissEnabled();
                    if (LauncherManager.getCurrentLauncher() != null) {
                        // A release outside the launcher, or after a drag, counts as a drop; a
                        // release inside without a drag counts as a tap and opens the chat.
                        if (!isTouchInsideLauncher(motionEvent) || this.isDragging) {
                            LauncherHolder releasedLauncher = LauncherManager.getCurrentLauncher();
                            Intrinsics.checkNotNull(releasedLauncher);
                            // With drag-to-dismiss on, a launcher over the target is expanded into
                            // place: centred horizontally and set 12 dp above computeMaxLauncherY.
                            // The launcher is marked disabled whether or not it was over the
                            // target, and the tracked animation is cancelled.
                            if (dragDismissEnabled) {
                                if (releasedLauncher.layoutParams != null && this.isOverDismiss) {
                                    setDismissViewExpanded(false);
                                    WindowManager.LayoutParams centerParams = releasedLauncher.layoutParams;
                                    if (centerParams != null) {
                                        int halfScreenWidth = ViewUtils.getScreenWidth() / 2;
                                        View container = releasedLauncher.container;
                                        Intrinsics.checkNotNull(container);
                                        centerParams.x = halfScreenWidth - (container.getMeasuredWidth() / 2);
                                    }
                                    WindowManager.LayoutParams bottomParams = releasedLauncher.layoutParams;
                                    if (bottomParams != null) {
                                        bottomParams.y = computeMaxLauncherY() - ViewUtils.dpToPx(12.0f);
                                    }
                                    LauncherManager.updateLauncherLayout(releasedLauncher.container, releasedLauncher.layoutParams);
                                }
                                LauncherManager.isLauncherEnabled = false;
                                cancelAnimation();
                                boolean wasOverDismiss = this.isOverDismiss;
                                kotlinx.coroutines.BuildersKt.launch(AppScope.main, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SlidePanelCoroutine(true, false, wasOverDismiss, null));
                            }
                            WindowManager.LayoutParams releasedParams = releasedLauncher.layoutParams;
                            if (releasedParams != null) {
                                this.parentLayout.setElevation(0.0f);
                                this.parentLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                                int releaseX = (int) motionEvent.getRawX();
                                int screenWidth = LauncherManager.screenWidth;
                                // Without a dismiss drop, the launcher snaps only if it was being
                                // dragged; a plain release outside it leaves it in place.
                                if (!dragDismissEnabled || !this.isOverDismiss) {
                                    if (this.isDragging) {
                                        // Snap to the nearer horizontal screen edge
                                        if (releaseX > screenWidth / 2) {
                                            FrameLayout frameLayout = releasedLauncher.container;
                                            int startX = (int) motionEvent.getRawX();
                                            int endX = LauncherManager.screenWidth;
                                            int y = releasedParams.y;
                                            animateLayoutPosition(frameLayout, startX, endX, y, y);
                                        } else {
                                            FrameLayout frameLayout = releasedLauncher.container;
                                            int rawX = (int) motionEvent.getRawX();
                                            View iconView = releasedLauncher.iconView;
                                            Intrinsics.checkNotNull(iconView);
                                            int startX = rawX - iconView.getWidth();
                                            int y = releasedParams.y;
                                            animateLayoutPosition(frameLayout, startX, 0, y, y);
                                        }
                                        // Copies the released launcher's position onto every other
                                        // registered launcher.
                                        kotlinx.coroutines.BuildersKt.launch(AppScope.main, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LauncherSyncJob(releasedLauncher, releasedParams, null));
                                    }
                                } else {
                                    // Dropped on the dismiss target: the cached view and flag are
                                    // reset, and the launcher slides straight down by its content
                                    // height plus the default padding.
                                    this.dismissBackgroundView = null;
                                    this.isOverDismiss = false;
                                    k0_2.z.a = true;
                                    FrameLayout frameLayout = releasedLauncher.container;
                                    int x = releasedParams.x;
                                    int y = releasedParams.y;
                                    View contentView = releasedLauncher.contentView;
                                    Intrinsics.checkNotNull(contentView);
                                    int contentBottom = y + contentView.getMeasuredHeight();
                                    animateLayoutPosition(frameLayout, x, x, y, contentBottom + LauncherManager.defaultPadding);
                                }
                            }
                        } else {
                            Object openResult = Unit.INSTANCE;
                            try {
                                LiveChatUtil.openChat(ChatSessionState.current, false, true, UTSUtil.shouldWaitForWidgetInteractionTrigger());
                                openResult = Unit.INSTANCE;
                            } catch (Throwable throwable) {
                                openResult = kotlin.ResultKt.createFailure(throwable);
                            }
                            Throwable openError = openResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) openResult).exception : null;
                            if (openError != null) {
                                LiveChatUtil.log(openError);
                            }
                        }
                    }
                    // Reset on every release, so the next gesture starts as a possible tap.
                    this.isDragging = false;
                    return true;
                // ACTION_MOVE: current coordinates are always updated, but the window moves only
                // while LauncherManager.isDragActive is false.
                case 2:
                    this.currentX = initialWindowX + ((int) (motionEvent.getRawX() - this.touchDownRawX));
                    this.currentY = initialWindowY + ((int) (motionEvent.getRawY() - this.touchDownRawY));
                    if (!LauncherManager.isDragActive) {
                        handleDrag(motionEvent);
                    }
                    return true;
                // ACTION_CANCEL and unknown actions, including multi-touch pointer actions, return
                // false; ACTION_OUTSIDE is consumed.
                case 3:
                default:
                    return false;
                case 4:
                    return true;
            }
        }
        return false;
    }
}
