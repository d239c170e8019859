/*
 * Wraps the Material 3 buttons in the app's shape, colours and loading state. Each public button
 * sends its onClick through its own ClickAction wrapper, and each has an EmptyAction default. The
 * filled, outlined and icon-outlined buttons are disabled while loading and show the spinner from
 * Label in place of their content. The text and icon buttons have no loading state.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme

/** Label of a button, or a small spinner in the content colour while loading. */
@Composable
private fun RowScope.Label(text: String, isLoading: Boolean, style: TextStyle? = null) {
    // LocalContentColor here is the colour the surrounding button gives its content. The button is
    // disabled while loading, so the spinner is drawn in the disabled content colour, which is
    // outline by default.
    if (isLoading) CircularProgressIndicator(Modifier.size(CustomFoodDimension.size20), LocalContentColor.current, CustomFoodDimension.size2)
    else Text(text = text, style = style ?: FoodTheme.typography.labelLarge)
}

/** Filled button; isPreferDefaultColors = false uses Material's own button colours instead of colors. */
@Composable
fun FoodButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    colors: ButtonColors = FoodButtonDefaults.buttonColors(),
    isLoading: Boolean = false,
    isPreferDefaultColors: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit = FoodButtonEmptyAction(),
) {
    // Disabling the button while loading blocks further clicks until the caller clears isLoading.
    // When isPreferDefaultColors is false, the colors argument is ignored.
    Button(
        onClick = FoodButtonClickAction(onClick),
        modifier = modifier,
        enabled = enabled && !isLoading,
        shape = FoodTheme.shapes.small,
        colors = if (isPreferDefaultColors) colors else ButtonDefaults.buttonColors(),
        contentPadding = contentPadding,
    ) { Label(text, isLoading) }
}

/**
 * Outlined counterpart of FoodButton, with a transparent container and a 1-unit border.
 */
@Composable
fun FoodOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    colors: ButtonColors = FoodButtonDefaults.outlinedButtonColors(),
    borderColor: Color = FoodTheme.colorScheme.primary,
    isLoading: Boolean = false,
    isPreferDefaultColors: Boolean = true,
    onClick: () -> Unit = FoodOutlinedButtonEmptyAction(),
) {
    // The border colour depends only on enabled, not on isLoading. A loading button with enabled =
    // true is disabled, yet it keeps borderColor while its content turns to the disabled colour.
    OutlinedButton(
        onClick = FoodOutlinedButtonClickAction(onClick),
        modifier = modifier,
        enabled = enabled && !isLoading,
        shape = FoodTheme.shapes.small,
        colors = if (isPreferDefaultColors) colors else ButtonDefaults.outlinedButtonColors(),
        border = BorderStroke(CustomFoodDimension.size1, if (enabled) borderColor else FoodTheme.colorScheme.outline),
    ) { Label(text, isLoading) }
}

/**
 * A text button with no loading state. Only here does a caller's textStyle reach Label; when it is
 * null, labelLarge is used.
 */
@Composable
fun FoodTextButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    colors: ButtonColors = FoodButtonDefaults.textButtonColors(),
    textStyle: TextStyle? = null,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    onClick: () -> Unit = FoodTextButtonEmptyAction(),
) {
    // Label is always given false, so the text is always shown.
    TextButton(
        onClick = FoodTextButtonClickAction(onClick),
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
    ) { Label(text, false, textStyle) }
}

/** An icon button; with a text it is a text button showing the icon before the text. */
@Composable
fun FoodIconButton(
    onClick: () -> Unit = FoodIconButtonEmptyAction(),
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    colors: ButtonColors = FoodButtonDefaults.textButtonColors(),
    shape: Shape = ButtonDefaults.textShape,
    textStyle: TextStyle? = null,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    border: Boolean = false,
    icon: @Composable () -> Unit,
) {
    // Without text, the plain IconButton ignores colors, shape, border, contentPadding and
    // textStyle. With text, the border, when asked for, takes colors.contentColor even while the
    // button is disabled.
    if (text == null) IconButton(onClick = FoodIconButtonClickAction(onClick), modifier = modifier, enabled = enabled) { icon() }
    else TextButton(
        onClick = FoodIconButtonClickAction(onClick),
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = if (border) BorderStroke(CustomFoodDimension.size1, colors.contentColor) else null,
        contentPadding = contentPadding,
    ) {
        // The icon comes first, so it sits before the text in the button's row.
        icon()
        // FoodIconButtonContent builds the text slot from the style, the text and centred
        // alignment, and the trailing () composes it at once.
        FoodIconButtonContent(textStyle, text, TextAlign.Center)()
    }
}

/**
 * Outlined button with an icon at the start or, with isIconAtEnd, at the end. With isFullWidth the
 * text takes the free width, so the icon sits at the button's edge.
 */
@Composable
fun FoodIconOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    colors: ButtonColors = FoodButtonDefaults.outlinedButtonColors(),
    borderColor: Color = FoodTheme.colorScheme.primary,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    showIcon: Boolean = true,
    isIconAtEnd: Boolean = true,
    iconTint: Color? = null,
    isFullWidth: Boolean = true,
    textStyle: TextStyle? = null,
    textAlign: TextAlign = TextAlign.Center,
    elevation: ButtonElevation? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit = FoodIconOutlinedButtonEmptyAction(),
    icon: @Composable () -> Unit,
) {
    // One slot serves both icon positions. The tint falls back to the button's current content
    // colour, and when showIcon is false the slot draws nothing, leaving only the text.
    val iconSlot: @Composable () -> Unit = {
        if (showIcon) CompositionLocalProvider(LocalContentColor provides (iconTint ?: LocalContentColor.current)) { icon() }
    }
    // Unlike FoodOutlinedButton, this button always keeps borderColor, even when disabled, and
    // always uses colors, since it has no isPreferDefaultColors switch.
    OutlinedButton(
        onClick = FoodIconOutlinedButtonClickAction(onClick),
        modifier = modifier,
        enabled = enabled && !isLoading,
        shape = FoodTheme.shapes.small,
        colors = colors,
        elevation = elevation,
        border = BorderStroke(CustomFoodDimension.size1, borderColor),
        contentPadding = contentPadding,
    ) {
        // While loading, the spinner replaces both the icon and the text.
        if (isLoading) Label(text, true)
        else {
            // isIconAtEnd picks exactly one of the two iconSlot calls, so the icon is drawn once,
            // either before or after the text.
            if (!isIconAtEnd) iconSlot()
            Content(isFullWidth) { FoodIconOutlinedButtonContent(textStyle, text, textAlign)() }
            if (isIconAtEnd) iconSlot()
        }
    }
}
