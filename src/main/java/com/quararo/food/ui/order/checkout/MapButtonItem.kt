/*
 * Renders a full-width outlined button in the checkout list, with a map icon and the uppercased
 * locate-restaurant label. Its click handler is an OpenPinLocationAction built from the context
 * and the pending order, so the location it opens comes from that order. The button has a
 * transparent background with primary-colored text and icon. It uses the shared padding constants
 * so it lines up with the other checkout cards.
 */
package com.quararo.food.ui.order.checkout

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconOutlinedButton
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

internal class MapButtonItem(
    private val context: Context,
    private val pendingOrder: PendingOrder,
) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // The label is uppercased at runtime with Kotlin's locale-invariant uppercase(), so the
        // string resource itself keeps its normal casing.
        FoodIconOutlinedButton(
            text = stringResource(R.string.locate_restaurant_on_map).uppercase(),
            icon = { Icon(painter = painterResource(R.drawable.ic_map), contentDescription = null) },
            colors = FoodButtonDefaults.outlinedButtonColors(
                Color.Transparent,
                FoodTheme.colorScheme.primary
            ),
            iconTint = FoodTheme.colorScheme.primary,
            showIcon = true,
            contentPadding = PaddingValues(
                horizontal = CustomFoodPadding.padding12,
                vertical = CustomFoodPadding.defaultPadding
            ),
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = 0.dp)
                .fillMaxWidth(),
            onClick = OpenPinLocationAction(
                context = context,
                pendingOrder = pendingOrder
            )
        )

    }

}
