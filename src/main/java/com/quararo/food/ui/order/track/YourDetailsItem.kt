/*
 * Lazy-list card naming who receives the order: the pickedUpByAnother person when present,
 * otherwise the name and number held by FoodUserManager. Its button opens the add-phone sheet
 * through the shared MutableState that HidePhoneSheetAction and OrderAlternativeNumberAction
 * clear.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.utilis.manager.FoodUserManager

class YourDetailsItem(
    private val runOrderDetails: OrderDetails,
    private val orderStatus: OrderStatus,
    private val addPhoneNoBottomSheet: MutableState<Boolean>,
    private val detailsIcon: @Composable (Modifier) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Name and phone each fall back on their own, first to pickedUpByAnother, then to
        // FoodUserManager, then to an empty string.
        val pickedUpByAnother = runOrderDetails.pickedUpByAnother
        // For phone P with alternate A, the info line reads "P | A (Alternate)". A null or blank
        // alternate adds nothing.
        OrderDetailsCard(
            label = stringResource(R.string.your_details),
            labelValue = pickedUpByAnother?.name ?: FoodUserManager.name ?: "",
            infoText = (pickedUpByAnother?.phoneNo
                ?: FoodUserManager.phoneNo ?: "") + (
                if (!runOrderDetails.alternateNo.isNullOrBlank()) {
                    " | " + runOrderDetails.alternateNo + " (Alternate)"
                } else ""
            ),
            infoIcon = detailsIcon,
            buttonText = if (arrayOf(
                    OrderStatus.PREPARING,
                    OrderStatus.READY,
                    OrderStatus.LOOKING_FOR_RIDER,
                    OrderStatus.RUNNER_ACCEPTED,
                    OrderStatus.REACHED_FOR_PICKUP
                ).contains(orderStatus)
            ) {
                // This branch runs only for the five listed statuses, and any other status gives
                // null button text. The label asks to add a number when no non-blank alternate
                // exists, and to change it otherwise. The looked-up string is upper-cased.
                stringResource(
                    if (runOrderDetails.alternateNo.isNullOrBlank()) {
                        R.string.add_alternate_no
                    } else {
                        R.string.change_alternate_no
                    }
                ).uppercase()
            } else null,
            onClick = remember(addPhoneNoBottomSheet) {
                // Keyed on the state object, so recompositions reuse one callback instead of
                // creating a new one each time.
                ShowAddPhoneSheetAction(addPhoneNoBottomSheet)
            }
        )
    }
}
