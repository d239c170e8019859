/*
 * Draws the checkout's order-type button, an outlined, shadowed, full-width button whose trailing
 * label reads delivery or self pickup. Tapping it sets the shared showOrderModeBottomSheet state
 * to true. The pending order drives three choices: savedAmount picks the padding, canSelfPickup
 * enables the button and shows the drop-down arrow, and outletDistance decides whether the pickup
 * label includes a distance. isOrderTypeDelivery is fixed at construction, so a different label
 * needs a new instance.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconOutlinedButton
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown

internal class OrderTypeItem(
    private val pendingOrder: PendingOrder,
    private val showOrderModeBottomSheet: MutableState<Boolean>,
    private val isOrderTypeDelivery: Boolean,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // When savedAmount is above zero, only horizontal padding is used. At zero or below, top
        // padding is added too, so savedAmount 0 puts defaultPadding above the button.
        val outerPadding = if (pendingOrder.savedAmount > 0) {
            Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
        } else {
            Modifier
                .padding(
                    start = CustomFoodPadding.defaultPadding,
                    top = CustomFoodPadding.defaultPadding,
                    end = CustomFoodPadding.defaultPadding,
                )
        }
        Modifier
            .then(outerPadding)
        // The shadow follows the padding in the chain, so it is drawn around the inset button
        // rather than the outer bounds. disabledContainerColor keeps the background white when
        // canSelfPickup is false. The remembered click lambda, keyed on the state object, is
        // reused across recompositions until a different MutableState is passed.
        FoodIconOutlinedButton(
            modifier = outerPadding
                .shadow(
                    elevation = CustomFoodDimension.size24,
                    shape = FoodTheme.shapes.large,
                    ambientColor = FoodTheme.colorScheme.outline,
                    spotColor = FoodTheme.colorScheme.outline,
                )
                .fillMaxWidth(),
            text = stringResource(R.string.order_type),
            enabled = pendingOrder.canSelfPickup,
            colors = FoodButtonDefaults.outlinedButtonColors(
                containerColor = r_2.White,
                contentColor = FoodTheme.colorScheme.primary,
                disabledContainerColor = r_2.White,
            ),
            borderColor = FoodTheme.colorScheme.primaryContainer,
            isIconAtEnd = true,
            showIcon = true,
            icon = {
                Row(
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                ) {
                    // isOrderTypeDelivery is checked first. For pickup, a positive outletDistance
                    // is formatted into self_pickup_distance, and any other value falls back to
                    // plain self_pickup, so a distance of 0 shows no number.
                    Text(
                        text = if (isOrderTypeDelivery) stringResource(R.string.delivery)
                        else {
                            val order = pendingOrder
                            if (order.outletDistance > 0) {
                                stringResource(
                                    id = R.string.self_pickup_distance,
                                    order.outletDistance
                                )
                            } else {
                                stringResource(id = R.string.self_pickup)
                            }
                        },
                        color = CustomFoodColor.midBlack,
                        style = FoodTheme.typography.titleSmall,
                    )

                    // The arrow uses the same condition that enables the button, so a disabled
                    // button shows no arrow.
                    if (pendingOrder.canSelfPickup) {
                        Icon(
                            Icons.Filled.KeyboardArrowDown,
                            contentDescription = "",
                            modifier = Modifier.padding(start = CustomFoodPadding.defaultPaddingStart),
                            tint = FoodTheme.colorScheme.primary,
                        )
                    }
                }
            },
            onClick =
                remember(showOrderModeBottomSheet) { { showOrderModeBottomSheet.value = true } },
        )
    }

}
