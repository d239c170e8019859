/*
 * Renders the localized name label as a Text styled only by the TextStyle the caller passes in as
 * it.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.quararo.food.R

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCheckoutBottomSheetsKt4 {
    @Composable
    fun `lambda-4`(
        it: TextStyle,
    ) {
        // The text color comes from that style.
        Text(
            text = stringResource(id = R.string.name),
            style = it,
        )
    }
}
