/*
 * Renders the localized custom-tip-amount prompt as a single Text whose style comes entirely from
 * the caller.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.quararo.food.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCheckoutBottomSheetsKt1 {
    @Composable
    fun `lambda-1`(
        textStyle: TextStyle,
    ) {
        // No color argument is given, so the text color falls back to the color in the passed
        // style.
        Text(
            text = stringResource(id = R.string.enter_custom_tip_amount),
            style = textStyle,
        )
    }
}
