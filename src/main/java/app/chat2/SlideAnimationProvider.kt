/*
 * Supplies a slide animation as a function value, using the fragment's context. Mode 0 loads the
 * slide-down resource and any other mode loads slide-up. When the fragment has no context, invoke
 * returns null, so callers must handle a missing animation.
 */
package app.chat2

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.resources.AnimationIds
import com.zoho.livechat.android.modules.messages.ui.ChatFragment

class SlideAnimationProvider(val mode: Int, val chatFragment: ChatFragment) : () -> Animation? {
    override fun invoke(): Animation? {
        var animation: Animation? = null
        when (mode) {
            0 -> {
                if (chatFragment.context != null) {
                    animation = AnimationUtils.loadAnimation(chatFragment.context, AnimationIds.siq_slide_down)
                }
            }
            else -> {
                if (chatFragment.context != null) {
                    animation = AnimationUtils.loadAnimation(chatFragment.context, AnimationIds.siq_slide_up)
                }
            }
        }

        return animation
    }
}
