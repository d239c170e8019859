/*
 * Holds each role of the light colour scheme as a fully opaque ARGB hex colour, set once when the
 * object is first used.
 */
package com.quararo.food.ui.theme

import androidx.compose.ui.graphics.Color

/** The light colour scheme's roles; Theme.kt builds the Material colour schemes from them. */
object LightThemeFoodColor {
    /**
     * CustomFoodColor reads this as the end colour of both regular offer gradients, so changing it
     * recolours them too.
     */
    val primary = Color(0xFFDA2D5F)
    val onPrimary = Color(0xFFFFFFFF)
    val primaryContainer = Color(0xFFFFE5EC)
    val onPrimaryContainer = Color(0xFF3F0018)
    val inversePrimary = Color(0xFFFFB1C5)
    val secondary = Color(0xFF822460)
    val onSecondary = Color(0xFF1C1B1F)
    val secondaryContainer = Color(0xFFF8F8F8)
    val onSecondaryContainer = Color(0xFF1C1B1F)
    val tertiary = Color(0xFF3C3C43)
    val onTertiary = Color(0xFF1C1B1F)
    val tertiaryContainer = Color(0xFFF0F6FF)
    val onTertiaryContainer = Color(0xFF001D36)
    val background = Color(0xFFFFFFFF)
    val onBackground = Color(0xFF1C1B1F)
    val surface = Color(0xFFFFFFFF)
    val onSurface = Color(0xFF1C1B1F)
    val surfaceVariant = Color(0xFFF8F8F8)
    val onSurfaceVariant = Color(0xFF65656B)
    /**
     * surfaceTint reads primary, so it must stay below primary's line, and it always matches
     * primary.
     */
    val surfaceTint = primary
    val inverseSurface = Color(0xFF313033)
    val inverseOnSurface = Color(0xFFF4EFF4)
    val error = Color(0xFFFF4F00)
    val onError = Color(0xFFFFFFFF)
    val errorContainer = Color(0xFFFFEDE5)
    val onErrorContainer = Color(0xFF8C2B00)
    val outline = Color(0xFF989898)
    val outlineVariant = Color(0xFFE3E3E3)
    val scrim = Color(0xFF000000)
}
