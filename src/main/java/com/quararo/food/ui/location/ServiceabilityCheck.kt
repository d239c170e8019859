/*
 * Starts a serviceability check for the address currently held in shared state and hands the view
 * model a fresh result callback. Every invoke builds its own callback, so overlapping checks each
 * remember the address they sent. The MutableState holders passed in are the same ones the
 * callback chain later writes to.
 */
package com.quararo.food.ui.location

import androidx.compose.runtime.MutableState
import com.quararo.food.data.database.entity.Address
import com.quararo.food.viewmodel.AddressViewModel

internal class ServiceabilityCheck(
    private val addressViewModel: AddressViewModel,
    private val currentAddress: MutableState<Address>,
    private val isLocationDeliverable: MutableState<Boolean>,
    private val isForCompleteAddress: Boolean,
    private val shouldShowCompleteAddressBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The address is read when invoked, and the callback keeps it, so the checked address is
        // what reaches updateLocation.
        addressViewModel.checkLocationServiceability(
            currentAddress.value,
            ServiceabilityResultCallback(
                isLocationDeliverable,
                isForCompleteAddress,
                addressViewModel,
                shouldShowCompleteAddressBottomSheet,
                currentAddress
            )
        )
    }
}
