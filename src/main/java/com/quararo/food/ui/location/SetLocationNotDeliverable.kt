/*
 * Error handler for a serviceability check: it clears the deliverable flag without comparing
 * addresses, so a late failure also clears it for a pin moved since the check was sent.
 */
package com.quararo.food.ui.location

import androidx.compose.runtime.MutableState
import com.quararo.food.data.network.entity.FoodApiErrorResponse

internal class SetLocationNotDeliverable(
    private val isLocationDeliverable: MutableState<Boolean>
) : (FoodApiErrorResponse) -> Unit {
    override fun invoke(result: FoodApiErrorResponse) {
        isLocationDeliverable.value = false
    }
}
