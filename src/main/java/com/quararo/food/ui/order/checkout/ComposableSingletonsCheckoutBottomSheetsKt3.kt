/*
 * Shows the localized notice about contacting the phone number as small mid-black body text, inset
 * by the theme's padding16 value.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsCheckoutBottomSheetsKt3 {
    @Composable
    fun `lambda-3`() {
        // A single padding value applies equally to the start, top, end and bottom sides.
        Text(
            text = stringResource(id = R.string.we_will_contact_the_phone_number),
            modifier = Modifier.padding(CustomFoodPadding.padding16),
            color = CustomFoodColor.midBlack,
            style = FoodTheme.typography.bodySmall,
        )
    }
}
