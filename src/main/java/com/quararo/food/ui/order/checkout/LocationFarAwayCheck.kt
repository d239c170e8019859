/*
 * Marks the delivery location as far away when an outlet group response lists at least one outlet;
 * an empty list leaves the state as it was.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.runtime.MutableState
import com.quararo.food.data.network.entity.api.OutletGroupResponseModel

private class LocationFarAwayCheck(
    private val isLocationFarAwayState: MutableState<Boolean>
) : (OutletGroupResponseModel) -> Unit {
  override fun invoke(it: OutletGroupResponseModel) {
        if (it.outlets.isNotEmpty()) {
            isLocationFarAwayState.value = true
        }
  }
}
