/*
 * Compose Modifier extensions: a disabled look (greyscale plus 40% opacity), wrappers that chain
 * the greyscale and colour filter modifiers, and two helpers that append one of two chains chosen
 * by a boolean or by nullness.
 */
package com.quararo.food.utilis.modifier

import android.annotation.SuppressLint
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.quararo.food.utilis.extension.ColorFilterModifier
import com.quararo.food.utilis.extension.GreyScaleModifier

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.disabled() = this.greyScale().alpha(0.4f)

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.greyScale() = this.then(GreyScaleModifier())

@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.colorFilter(
    red: Float,
    green: Float,
    blue: Float,
) = this.then(ColorFilterModifier(red, green, blue))

@SuppressLint("ModifierFactoryExtensionFunction")
inline fun Modifier.conditional(
    value: Boolean,
    ifTrue: Modifier.() -> Modifier,
    ifFalse: Modifier.() -> Modifier = { Modifier }
): Modifier {
    // Both lambdas build on a fresh empty Modifier, not on this, and the result is appended with
    // then. The chain before it is kept, and the default branch adds nothing.
    return then(if (value) ifTrue(Modifier) else ifFalse(Modifier))
}


@SuppressLint("ModifierFactoryExtensionFunction")
inline fun <T> Modifier.conditional(
    value: T?,
    ifNotNull: Modifier.(T) -> Modifier,
    ifNull: Modifier.() -> Modifier = { Modifier }
): Modifier =
    then(if (value != null) ifNotNull(Modifier, value) else ifNull(Modifier))
