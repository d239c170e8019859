/*
 * Shows a centred white banner that tells the user how much the pending order saves. The sentence
 * is built as an annotated string: the saved-amount text resource, then the rupee amount in a
 * larger style, then the on-this-order text resource. The banner is drawn on a vertical offer
 * gradient with only its bottom corners rounded.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2

internal class CheckoutSavedAmountItem(private val pendingOrder: PendingOrder) {
    @Composable
    fun invoke(item: LazyItemScope) {
        val order = pendingOrder
        // stringResource is composable, so the string is rebuilt on each recomposition. The amount
        // span uses titleLarge, while the surrounding words take bodyLarge from the Text style.
        val offerAmountApplied = buildAnnotatedString {
            append(stringResource(R.string.u_have_saved))
            append(" ")
            withStyle(style = FoodTheme.typography.titleLarge.toSpanStyle()) {
                // The rupee sign is joined to the raw saved amount, so 40 reads as ₹40, and no
                // number formatting is applied.
                append("\u20b9" + order.savedAmount)
            }
            append(" ")
            append(stringResource(R.string.on_this_order))
        }
        // Padding comes after background in the chain, so the gradient also fills the vertical
        // padding.
        Text(
            text = offerAmountApplied,
            modifier = Modifier
                .background(
                    brush = CustomFoodColor.regularOfferGradiantVertical,
                    shape = RoundedCornerShape(
                        bottomStart = CustomFoodDimension.size16,
                        bottomEnd = CustomFoodDimension.size16
                    )
                )
                .padding(vertical = CustomFoodDimension.size12)
                .fillMaxWidth(),
            color = r_2.White,
            textAlign = TextAlign.Center,
            style = FoodTheme.typography.bodyLarge
        )
    }
}
