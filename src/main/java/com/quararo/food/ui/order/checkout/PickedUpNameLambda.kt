/*
 * Value-change callback for the pickup name field; every edit, including an empty one, replaces
 * the shared state.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PickedUpNameLambda(private val name:MutableState<TextFieldValue>):(TextFieldValue)-> Unit{
    override fun invoke(value: TextFieldValue) {
        name.value = value
    }
}
