/*
 * Stores `lambda-5` as a composable lambda value that renders the phone-number label in whatever
 * style it is called with.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.quararo.food.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCheckoutBottomSheetsKt5 {
    val `lambda-5`: @Composable (TextStyle) -> Unit =
        { textStyle: TextStyle ->
            Text(
                text = androidx.compose.ui.res.stringResource(id = R.string.phone_number) + "*",
                style = textStyle,
            )
        }
}
