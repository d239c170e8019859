/*
 * Mutable record of one launcher: its container, content and dismiss views, icon and label, window
 * layout params and touch handler, all kept in public fields that the launcher animation, touch
 * and sync code read and write directly.
 */
package app.chatui;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class LauncherHolder {
    public Integer cachedValue;
    public FrameLayout container;
    public View contentView;
    public View dismissView;
    public ImageView iconView;
    public TextView labelView;
    /**
     * Window position that drag, snap and clamp code changes in place before calling
     * LauncherManager.updateLauncherLayout.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager.LayoutParams contentLayoutParams;
    public View.OnTouchListener touchHandler;
}
