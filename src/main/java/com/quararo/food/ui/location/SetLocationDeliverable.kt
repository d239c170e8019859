/*
 * Success handler for a serviceability check: it marks the pin deliverable only if the pin still
 * equals the checked address, then either opens the complete-address sheet or passes the checked
 * address to the view model.
 */
package com.quararo.food.ui.location

import androidx.compose.runtime.MutableState
import com.quararo.food.data.database.entity.Address
import com.quararo.food.viewmodel.AddressViewModel

internal class SetLocationDeliverable(
    private val isForCompleteAddress: Boolean,
    private val addressViewModel: AddressViewModel,
    private val isLocationDeliverable: MutableState<Boolean>,
    private val shouldShowCompleteAddressBottomSheet: MutableState<Boolean>,
    private val currentAddress: MutableState<Address>,
    private val checkedAddress: Address
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // Only the checked address is marked; a pin moved meanwhile keeps its own state.
        if (currentAddress.value == checkedAddress) isLocationDeliverable.value = true
        // Both branches run even if the pin has moved; for example, check A, move the pin to B,
        // and the success result still calls updateLocation with A while the flag stays unchanged.
        if (isForCompleteAddress) {
            shouldShowCompleteAddressBottomSheet.value = true
        } else {
            addressViewModel.updateLocation(checkedAddress)
        }
    }
}
