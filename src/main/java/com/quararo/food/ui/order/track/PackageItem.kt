/*
 * Lazy-list card giving an express order's package type and any special instructions. It has null
 * button text and a click that does nothing.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails

class PackageItem(
    private val orderDetails: OrderDetails
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Orders without expressExtraDetails render nothing for this item.
        val packageDetails = orderDetails.expressExtraDetails ?: return
        OrderDetailsCard(
            label = stringResource(R.string.package_type),
            labelValue = packageDetails.packageType,
            infoText = if (packageDetails.specialInstructions.isNotEmpty()) {
                // When the instructions are empty, the info line is an empty string instead of the
                // formatted template.
                stringResource(
                    R.string.special_instruction_format,
                    packageDetails.specialInstructions
                )
            } else "",
            buttonText = null,
            onClick = NoOpAction
        )
    }
}
