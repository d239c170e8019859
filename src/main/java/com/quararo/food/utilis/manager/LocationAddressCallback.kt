/*
 * Clears LocationManager loading on every address result and publishes that address, even null,
 * only while addressLiveData has active observers.
 */
package com.quararo.food.utilis.manager

import com.quararo.food.data.database.entity.Address

internal object LocationAddressCallback : (Address?) -> Unit {
    override fun invoke(address: Address?) {
        LocationManager._loading.value = false

        val isActive = LocationManager.addressLiveData.hasActiveObservers()
        if (isActive) {
            LocationManager._addressLiveData.value = address
        }
    }
}
