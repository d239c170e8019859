/*
 * Routes the outcome of one serviceability check: an error result goes to
 * SetLocationNotDeliverable and a success result goes to SetLocationDeliverable. The address
 * snapshot taken at construction travels with the success path so that a stale result can be told
 * apart from the current pin.
 */
package com.quararo.food.ui.location

import androidx.compose.runtime.MutableState
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.utils.Either
import com.quararo.food.viewmodel.AddressViewModel

internal class ServiceabilityResultCallback(
    private val isLocationDeliverable: MutableState<Boolean>,
    private val isForCompleteAddress: Boolean,
    private val addressViewModel: AddressViewModel,
    private val shouldShowCompleteAddressBottomSheet: MutableState<Boolean>,
    private val currentAddress: MutableState<Address>
) : (Either<FoodApiErrorResponse, Any>) -> Unit {
    // Read when this callback is built, that is when the check is sent.
    private val checkedAddress: Address = currentAddress.value

    override fun invoke(result: Either<FoodApiErrorResponse, Any>) {
        // The first handler takes the FoodApiErrorResponse side and the second takes the Any side,
        // matching their parameter types; the success payload itself is not used.
        result.fold(
            SetLocationNotDeliverable(isLocationDeliverable),
            SetLocationDeliverable(
                isForCompleteAddress,
                addressViewModel,
                isLocationDeliverable,
                shouldShowCompleteAddressBottomSheet,
                currentAddress,
                checkedAddress
            )
        )
    }
}
