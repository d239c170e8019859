package androidx.appcompat.widget;

import android.view.View;
import android.view.WindowManager;

import app.classloader.ScreenshotState;
import ui.ChatSessionState;

/**
 * A group of small click listeners (R8 lambda group; the name and the constructor are kept as their callers use
 * them), the kind choosing the listener:
 * 3, the back button of the screenshot preview (app.ui.DispatchingClickListener type 10): the preview leaves the
 * window, the screenshot is dropped and screenshots can be taken again.
 * The other kinds' bodies are not known from the tree; they throw.
 */
public final class c_2 implements View.OnClickListener {
    private final int kind;
    private final Object owner;
    private final Object view;

    public c_2(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (kind != 3) throw new UnsupportedOperationException("c_2 kind " + kind);
        View preview = (View) view;
        ((WindowManager) preview.getContext().getSystemService("window")).removeView(preview);
        ScreenshotState.screenshot = null;
        ChatSessionState.setScreenshotEnabled(true);
    }
}
