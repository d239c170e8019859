/*
 * Builds the app's default colours for FoodButton's buttons from the FoodTheme colour scheme. Each
 * function passes its four colours, in order, to the matching Material ButtonDefaults factory, so
 * a caller can override any one of them and keep the rest.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.quararo.food.ui.theme.FoodTheme

object FoodButtonDefaults {

    /**
     * A primary container with the background colour as content. When disabled, the container is
     * onSurfaceVariant at 12% alpha and the content is outline.
     */
    @Composable
    fun buttonColors(
        containerColor: Color = FoodTheme.colorScheme.primary,
        contentColor: Color = FoodTheme.colorScheme.background,
        disabledContainerColor: Color = FoodTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.12f),
        disabledContentColor: Color = FoodTheme.colorScheme.outline,
    ): ButtonColors = ButtonDefaults.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)

    /**
     * A transparent container, enabled or not, so only the border and the primary-coloured content
     * show.
     */
    @Composable
    fun outlinedButtonColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = FoodTheme.colorScheme.primary,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = FoodTheme.colorScheme.outline,
    ): ButtonColors = ButtonDefaults.outlinedButtonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)

    /**
     * Given the same colours as outlinedButtonColors, but through Material's text-button factory.
     */
    @Composable
    fun textButtonColors(
        containerColor: Color = Color.Transparent,
        contentColor: Color = FoodTheme.colorScheme.primary,
        disabledContainerColor: Color = Color.Transparent,
        disabledContentColor: Color = FoodTheme.colorScheme.outline,
    ): ButtonColors = ButtonDefaults.textButtonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)
}
