package app.view

import android.content.Context
import android.view.View
import app.resources.ColorRes

fun Context.resolveColor(attr: Int): Int = ColorUtils.getColor(this, attr)

/** [AppUtils.setRippleBackground] with its defaults: no radii, clipped, the theme's ripple colour. */
fun View.setRippleBackgroundDefaults(color: Int, radii: FloatArray? = null, clip: Boolean = true, rippleColor: Int = context.resolveColor(ColorRes.siq_ripple_color)) =
    AppUtils.setRippleBackground(this, color, radii, clip, rippleColor)
