package app.graphics

/** This colour with its alpha set to [alpha] (0-255). */
fun Int.withAlpha(alpha: Int): Int = androidx.core.graphics.ColorUtils.setAlphaComponent(this, alpha)
