/*
 * Renders a horizontal quantity stepper made of a minus control, a middle value display and a plus
 * control, and the caller can replace each of the three. IncrementDecrementButton reports new
 * values computed from the caller's value. With onlyValue set, it instead keeps and updates its
 * own remembered count. Both side controls feed their clicks into handlers that check a shared
 * isClickable flag, and a DisposableEffect keyed on that flag sets it back after coolDownMillis.
 * The two Default composables supply the standard symbols and the number text.
 */
package com.quararo.food.ui.component.addbutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws a single "-" or "+" glyph as a square tap target whose side depends on addButtonSize, and
 * forwards each tap to onClick unchanged.
 */
@Composable
fun DefaultIncrementDecrementComposable(
    isDecrement: Boolean,
    addButtonSize: AddButtonSize,
    color: Color,
    onClick: () -> Unit,
) {
    val symbol = if (isDecrement) "-" else "+"
    Text(
        text = symbol,
        modifier =
            Modifier
                .size(
                    when (addButtonSize) {
                        AddButtonSize.SMALL -> CustomFoodDimension.size16
                        // OUTLINED shares the large size, so only SMALL gets the smaller
                        // dimension.
                        AddButtonSize.LARGE, AddButtonSize.OUTLINED -> CustomFoodDimension.size24
                    },
                )
                .clickable { onClick() },
        color = color,
        textAlign = TextAlign.Center,
        style = FoodTheme.typography.titleMedium,
    )
}

/**
 * Shows the count as plain text. It takes no click handler, so with the default middle slot
 * onMiddleClick is never triggered.
 */
@Composable
fun DefaultMiddleComposable(
    value: Int,
    color: Color,
) {
    Text(
        text = value.toString(),
        modifier =
            Modifier
                .padding(horizontal = CustomFoodPadding.padding8),
        color = color,
        style = CustomFoodTextStyle.textStyleBlack14,
    )
}

/**
 * Increment and decrement buttons.
 * For avoiding multiple clicks, we can use the cooldown. Use onlyValue=true to let the button
 * keep track of its own value instead of following [value].
 */
@Composable
fun IncrementDecrementButton(
    modifier: Modifier = Modifier,
    addButtonSize: AddButtonSize,
    color: Color = FoodTheme.colorScheme.primary,
    value: Int = 0,
    minValue: Int = 0,
    onlyValue: Boolean = false,
    onDecrementClick: (Int) -> Unit = {},
    onIncrementClick: (Int) -> Unit = {},
    onMiddleClick: (Int) -> Unit = {},
    // coolDown in millis
    coolDownMillis: Long = 100,
    decrementComposable: @Composable ((Int) -> Unit) -> Unit =
        { callable ->
            DefaultIncrementDecrementComposable(
                isDecrement = true,
                addButtonSize = addButtonSize,
                color = color,
                onClick = {
                    callable(-1)
                },
            )
        },
    incrementComposable: @Composable ((Int) -> Unit) -> Unit =
        { callable ->
            DefaultIncrementDecrementComposable(
                isDecrement = false,
                addButtonSize = addButtonSize,
                color = color,
                onClick = {
                    callable(-1)
                },
            )
        },
    // On click of middle, u might want to increase or decrease the value
    middleComposable: @Composable (Int, (Int) -> Unit) -> Unit =
        { currentValue, _ -> DefaultMiddleComposable(currentValue, color) },
) {
    // remember has no key, so this copies value only on first composition. Later changes to value
    // do not reach it.
    var buttonValue by
        remember {
            mutableIntStateOf(value)
        }

    // Shared by both side controls, so an accepted tap on either one blocks both until the
    // cooldown ends.
    var isClickable by
        remember {
            mutableStateOf(true)
        }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Re-enables the buttons once the cooldown has passed
        DisposableEffect(isClickable) {
            // Runs each time isClickable changes. Only the false case starts the timer, so
            // switching back to true ends the cycle without starting another one.
            if (!isClickable) {
                // The coroutine runs in its own scope rather than the composition's, and onDispose
                // does nothing, so it keeps running until the delay completes.
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    delay(coolDownMillis)
                    isClickable = true
                }
            }
            onDispose { }
        }

        // The Int the slot passes in is ignored here. The default slots pass -1, which has no
        // effect on the result.
        decrementComposable.invoke { _ ->
            if (isClickable) {
                isClickable = false
                // In controlled mode each step starts from the caller's value, so repeated taps
                // only advance if the caller feeds back the previous callback result.
                val current = if (onlyValue) buttonValue else value
                // The result is clamped at minValue. With minValue 0, a current of 3 gives 2 and 0
                // stays 0. A current below minValue, such as -2, jumps up to 0.
                val newValue =
                    if (onlyValue) {
                        // minValue applies in both modes. With current 0 and minValue 0 the
                        // result stays 0 and onDecrementClick still gets 0.
                        if (current > minValue) current - 1 else minValue
                    } else {
                        if (current > minValue) current - 1 else minValue
                    }
                if (onlyValue) {
                    buttonValue = newValue
                }
                // Fires even when the value did not change, for example when it is already at
                // minValue.
                onDecrementClick(newValue)
            }
        }

        // Unlike the side controls, the middle handler does not check isClickable, so middle taps
        // have no cooldown.
        middleComposable(
            if (onlyValue) {
                buttonValue
            } else {
                value
            },
        ) { _ ->
            if (onlyValue) {
                // In onlyValue mode a middle tap counts up by one, with no upper limit.
                buttonValue = buttonValue + 1
            }
            // Outside onlyValue mode this passes the count remembered at first composition, not
            // the current value parameter.
            onMiddleClick(buttonValue)
        }

        incrementComposable.invoke { _ ->
            if (isClickable) {
                isClickable = false
                // There is no maximum, so with value 5 each accepted tap reports 6.
                val newValue = (if (onlyValue) buttonValue else value) + 1
                if (onlyValue) {
                    buttonValue = newValue
                }
                onIncrementClick(newValue)
            }
        }
    }
}

@Preview
@Composable
private fun IncrementDecrementButtonPreview() {
    FoodTheme {
        // Uses the default value 0, so the preview shows minus, 0 and plus at the outlined size.
        IncrementDecrementButton(
            addButtonSize = AddButtonSize.OUTLINED,
            onDecrementClick = {},
            onIncrementClick = {},
            onMiddleClick = {},
        )
    }
}
