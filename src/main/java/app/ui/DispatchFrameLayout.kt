/*
 * A content frame that gives the owning window delegate the first look at key events. It also
 * closes panel 0 when a press lands more than 5 pixels outside the frame's own bounds.
 */
package app.ui

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ContentFrameLayout

import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper

@SuppressLint("ViewConstructor")
class DispatchFrameLayout(val owner: WindowDelegate, context: ThemedContextWrapper) : ContentFrameLayout(context) {
    /**
     * Normal dispatch runs only when the owner returns false.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean = owner.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if(ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.x.toInt()
            val y = ev.y.toInt()

            // A touch outside the bounds closes the panel
            if(x < -5 || y < -5 || x > width + 5 || y > height + 5) {
                // With a width of 100, x = 106 closes the panel, while x = 105 or x = -5 still
                // goes to normal handling. Returning true intercepts the gesture, so children
                // never see this down event.
                owner.closePanel(owner.getPanelState(0), true)
                return true
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    @Suppress("DEPRECATION")
    override fun setBackgroundResource(resid: Int) {
        // The resource is resolved through AppCompatResources instead of the platform loader.
        setBackgroundDrawable(AppCompatResources.getDrawable(context, resid))
    }
}
