/*
 * Gives the app's composables a Material 3 theme, picking a dark or light color scheme and
 * painting the host window's status and navigation bars in that scheme's primary color. FoodTheme
 * first finds the window (a dialog's own, else the enclosing activity's), then sets the bar colors
 * in a SideEffect after composition, and wraps the content in MaterialTheme. The FoodTheme object
 * reads the same values back from MaterialTheme for code inside that content.
 */
package com.quararo.food.ui.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Built with Material's dark builder, so any color role not passed here keeps that builder's
 * default.
 */
private val darkColorScheme: ColorScheme =
  darkColorScheme(
    primary = LightThemeFoodColor.primary,
    onPrimary = LightThemeFoodColor.onPrimary,
    primaryContainer = LightThemeFoodColor.primaryContainer,
    onPrimaryContainer = LightThemeFoodColor.onPrimaryContainer,
    inversePrimary = LightThemeFoodColor.inversePrimary,
    secondary = LightThemeFoodColor.secondary,
    onSecondary = LightThemeFoodColor.onSecondary,
    secondaryContainer = LightThemeFoodColor.secondaryContainer,
    onSecondaryContainer = LightThemeFoodColor.onSecondaryContainer,
    tertiary = LightThemeFoodColor.tertiary,
    onTertiary = LightThemeFoodColor.onTertiary,
    tertiaryContainer = LightThemeFoodColor.tertiaryContainer,
    onTertiaryContainer = LightThemeFoodColor.onTertiaryContainer,
    background = LightThemeFoodColor.background,
    onBackground = LightThemeFoodColor.onBackground,
    surface = LightThemeFoodColor.surface,
    onSurface = LightThemeFoodColor.onSurface,
    surfaceVariant = LightThemeFoodColor.surfaceVariant,
    onSurfaceVariant = LightThemeFoodColor.onSurfaceVariant,
    surfaceTint = LightThemeFoodColor.surfaceTint,
    inverseSurface = LightThemeFoodColor.inverseSurface,
    inverseOnSurface = LightThemeFoodColor.inverseOnSurface,
    error = LightThemeFoodColor.error,
    onError = LightThemeFoodColor.onError,
    errorContainer = LightThemeFoodColor.errorContainer,
    onErrorContainer = LightThemeFoodColor.onErrorContainer,
    outline = LightThemeFoodColor.outline,
    outlineVariant = LightThemeFoodColor.outlineVariant,
    scrim = LightThemeFoodColor.scrim,
  )

/**
 * Used whenever darkTheme is false, which is the default.
 */
private val lightColorScheme: ColorScheme =
  lightColorScheme(
    primary = LightThemeFoodColor.primary,
    onPrimary = LightThemeFoodColor.onPrimary,
    primaryContainer = LightThemeFoodColor.primaryContainer,
    onPrimaryContainer = LightThemeFoodColor.onPrimaryContainer,
    inversePrimary = LightThemeFoodColor.inversePrimary,
    secondary = LightThemeFoodColor.secondary,
    onSecondary = LightThemeFoodColor.onSecondary,
    secondaryContainer = LightThemeFoodColor.secondaryContainer,
    onSecondaryContainer = LightThemeFoodColor.onSecondaryContainer,
    tertiary = LightThemeFoodColor.tertiary,
    onTertiary = LightThemeFoodColor.onTertiary,
    tertiaryContainer = LightThemeFoodColor.tertiaryContainer,
    onTertiaryContainer = LightThemeFoodColor.onTertiaryContainer,
    background = LightThemeFoodColor.background,
    onBackground = LightThemeFoodColor.onBackground,
    surface = LightThemeFoodColor.surface,
    onSurface = LightThemeFoodColor.onSurface,
    surfaceVariant = LightThemeFoodColor.surfaceVariant,
    onSurfaceVariant = LightThemeFoodColor.onSurfaceVariant,
    surfaceTint = LightThemeFoodColor.surfaceTint,
    inverseSurface = LightThemeFoodColor.inverseSurface,
    inverseOnSurface = LightThemeFoodColor.inverseOnSurface,
    error = LightThemeFoodColor.error,
    onError = LightThemeFoodColor.onError,
    errorContainer = LightThemeFoodColor.errorContainer,
    onErrorContainer = LightThemeFoodColor.onErrorContainer,
    outline = LightThemeFoodColor.outline,
    outlineVariant = LightThemeFoodColor.outlineVariant,
    scrim = LightThemeFoodColor.scrim,
  )

/**
 * Nothing here reads the system dark-mode setting, so callers must pass darkTheme themselves to
 * get the dark scheme.
 */
@Composable
fun FoodTheme(
  darkTheme: Boolean = false,
  content: @Composable () -> Unit
) {
  val colorScheme = if (darkTheme) darkColorScheme else lightColorScheme
  // Inside a dialog, this view's parent implements DialogWindowProvider, which is how the dialog
  // branch below is chosen.
  val view = LocalView.current

  // A dialog's own window, otherwise the window of the enclosing activity
  val window = (view.parent as? DialogWindowProvider)?.window?.let {
    (view.parent as DialogWindowProvider).window
  } ?: run {
    // Unwraps ContextWrapper layers until an Activity is reached; for example, a theme wrapper
    // around the activity is peeled off once. If the chain ends without an Activity, the window is
    // null.
    var context: Context = LocalView.current.context
    while (context !is Activity && context is ContextWrapper) {
      context = context.baseContext
    }
    (context as? Activity)?.window
  }
  val sysUiController = rememberSystemUiController(window)

  // SideEffect runs after every successful composition, so the bars are set again on each
  // recomposition, including when darkTheme changes.
  SideEffect {
    val statusBarColor = colorScheme.primary
    // Status bar icons follow the theme flag (dark icons in light mode), not the brightness of the
    // bar color.
    sysUiController.setStatusBarColor(
      color = statusBarColor,
      darkIcons = !darkTheme
    )
    val navigationBarColor = colorScheme.primary
    // Navigation bar icons follow the bar color's brightness instead: a luminance of 0.7 gives
    // dark icons, while 0.2 gives light ones.
    val isDarkIcons = navigationBarColor.luminance() > 0.5f
    sysUiController.setNavigationBarColor(
      color = navigationBarColor,
      darkIcons = isDarkIcons
    )
    // Stops the system from adding its own contrast scrim behind the navigation bar, so the
    // primary color shows as set.
    sysUiController.isNavigationBarContrastEnforced = false
  }

  // Typography and shapes are the same in both modes; only the colors depend on darkTheme.
  MaterialTheme(
    colorScheme = colorScheme,
    typography = FoodTypography,
    shapes = FoodShapes,
    content = content
  )
}

/** The theme's values as the composables inside FoodTheme see them. */
object FoodTheme {
  /**
   * Each getter only reads MaterialTheme's composition locals, so it returns whatever the nearest
   * enclosing MaterialTheme provided. Outside FoodTheme, that means Material's defaults.
   */
  val colorScheme: ColorScheme
    @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
  val typography: Typography
    @Composable @ReadOnlyComposable get() = MaterialTheme.typography
  val shapes: Shapes
    @Composable @ReadOnlyComposable get() = MaterialTheme.shapes
}
