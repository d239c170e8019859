/*
 * Draws a one-time-code input as a row of fixed-size cells, one per expected character, over a
 * text field that takes the actual keyboard input. The caller owns the text: FoodOtpTextField
 * receives otpText and reports each accepted edit through onOtpTextChange, and every CharView
 * reads its own character from that same string by index. On first composition the field checks
 * the text length, requests focus and then opens the software keyboard.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

import kotlinx.coroutines.delay

@Composable
private fun CharView(
    index: Int,
    text: String,
    isError: Boolean = false,
    enabled: Boolean = true,
) {
    val isFocused = index < text.length && text[index].toString().isNotEmpty()
    // A cell whose index is at or past the end of the text shows nothing, so untyped positions
    // stay blank.
    val char = when {
        index >= text.length -> ""
        else -> text[index].toString()
    }
    // The error tint only applies while enabled; a disabled field in error keeps the normal
    // surface colour.
    val color = when {
        isError && enabled -> FoodTheme.colorScheme.errorContainer
        else -> FoodTheme.colorScheme.surfaceVariant
    }
    // The first matching case wins, so a disabled cell gets the outline border even when isError
    // is set, and an error border takes priority over the filled-cell border.
    val color1 = when {
        !enabled -> FoodTheme.colorScheme.outline
        isError -> FoodTheme.colorScheme.error
        char.isNotEmpty() -> FoodTheme.colorScheme.onSurface
        isFocused -> CustomFoodColor.midBlack
        else -> FoodTheme.colorScheme.outline
    }
    Text(
        text = char,
        modifier = Modifier
            .size(
                width = CustomFoodDimension.size40,
                height = CustomFoodDimension.size40
            )
            .background(
                color = color,
                shape = FoodTheme.shapes.medium
            )
            .border(
                width = CustomFoodDimension.size1,
                color = color1,
                shape = FoodTheme.shapes.medium
            )
            .padding(top = CustomFoodDimension.size6),
        style = CustomFoodTextStyle.textStyleMedium20,
        color = when {
            isError && enabled -> FoodTheme.colorScheme.error
            else -> FoodTheme.colorScheme.onSurface
        },
        textAlign = TextAlign.Center
    )
}


@Preview
@Composable
private fun CharViewPreview() = FoodTheme {
    // Index 1 against the one-character text "T" is past the end, so this preview shows an empty
    // cell with the outline border.
    CharView(
        1, "T"
    )
}

@Composable
internal fun FoodOtpTextField(
    modifier: Modifier = Modifier,
    otpText: String,
    otpCount: Int = 4,
    isError: Boolean = false,
    enabled: Boolean = true,
    focusRequester: FocusRequester,
    onOtpTextChange: (String, Boolean) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.NumberPassword,
        imeAction = ImeAction.Done
    )
) {
    val keyboard = LocalSoftwareKeyboardController.current
    // The value is rebuilt with the selection at the end of otpText on every recomposition, so the
    // cursor always stays after the last typed character.
    BasicTextField(
        value = TextFieldValue(
            otpText,
            TextRange(otpText.length)
        ),
        onValueChange = { textFieldValue ->
            if (textFieldValue.text.length <= otpCount) {
                // Edits longer than otpCount are dropped without a callback, so the field keeps
                // the previous otpText. With otpCount 4, typing onto "123" reports ("1234", true),
                // and a fifth digit reports nothing.
                onOtpTextChange.invoke(
                    textFieldValue.text,
                    textFieldValue.text.length == otpCount
                )
            }
        },
        modifier = modifier
            .focusRequester(focusRequester),
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        // The cells alone are drawn; the inner text field is not shown.
        decorationBox = {
            Row {
                // A spacer follows every cell, including the last one.
                repeat(otpCount) { index ->
                    CharView(
                        index = index,
                        text = otpText,
                        isError = isError,
                        enabled = enabled
                    )
                    Spacer(
                        modifier = Modifier
                            .width(
                                width = CustomFoodDimension.size16
                            )
                    )
                }
            }
        },
        cursorBrush = SolidColor(FoodTheme.colorScheme.primary)
    )
    // Keyed on focusRequester, so this runs on entry and again only if a different requester is
    // passed. The require throws IllegalArgumentException if otpText is already longer than
    // otpCount at that point.
    LaunchedEffect(focusRequester) {
        require(otpText.length <= otpCount) {
            "Otp text value must not have more than otpCount: $otpCount characters"
        }
        focusRequester.requestFocus()
        // The keyboard is shown 100 ms after focus is requested; if no keyboard controller is
        // available, nothing is shown.
        delay(100)
        keyboard?.show()
    }
}
