/*
 * Reconciles the map camera with the screen's address state. It writes only into the two
 * MutableState holders the caller passes, and it reads the saved addresses from FoodUserManager.
 */
package com.quararo.food.ui.location

import androidx.compose.runtime.MutableState
import com.quararo.food.data.database.entity.Address
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.google.maps.android.compose.CameraPositionState

// Once the camera stops, restores the saved address or resolves the address under the camera target.
suspend fun syncSelectedAddress(
    cameraPositionState: CameraPositionState,
    defaultAddressId: String?,
    currentAddressDelegate: MutableState<Address>,
    isLocationDeliverableDelegate: MutableState<Boolean>
) {
    // Address work happens only while the camera is still; during movement only the deliverable
    // flag is touched.
    if (!cameraPositionState.isMoving) {
        // While the shown address still has the default id, a stored address replaces it instead
        // of a reverse lookup.
        if (currentAddressDelegate.value.addressId == defaultAddressId) {
            // A temporary pick takes precedence over the current selected address.
            val selectedAddress =
                FoodUserManager.tempSelectedAddress ?: FoodUserManager.currentSelectedAddress

            // When neither address is set, the shown address keeps its value.
            if (selectedAddress != null) {
                currentAddressDelegate.value = selectedAddress
            }
        } else if (cameraPositionState.position.target != currentAddressDelegate.value.latLong
        ) {
            // The lookup runs only when the camera target differs from the shown address's
            // coordinates. The result arrives in a callback, and a null result leaves the shown
            // address unchanged.
            LocationManager.getAddress(cameraPositionState.position.target) { address ->
                if (address != null) {
                    currentAddressDelegate.value = address
                }
            }
        }
    } else if (!isLocationDeliverableDelegate.value) {
        // Movement resets the flag to true, and the write is skipped when the flag is already
        // true.
        isLocationDeliverableDelegate.value = true
    }
}
