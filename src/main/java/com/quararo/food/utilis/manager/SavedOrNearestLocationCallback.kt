/*
 * Turns a GPS position into the user's selected address. A null position reports null at once.
 * Otherwise, in LocationManager's scope, the saved address nearest to the position becomes the
 * selection. The reverse-geocoded address becomes the GPS location, and it becomes the selection
 * only if none exists. The selection is then reported on the main dispatcher.
 */
package com.quararo.food.utilis.manager

import com.quararo.food.data.database.entity.Address
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SavedOrNearestLocationCallback(
    private val onLocationFetched: (Address?) -> Unit,
) : (LatLng?) -> Unit {
    override fun invoke(latLng: LatLng?) {
        if (latLng == null) {
            onLocationFetched.invoke(null)
            return
        }

        LocationManager.locationManagerScope.launch {
            LocationManager.addressDao?.getAllSavedAddress()?.let {
                it.takeIf { list -> list.isNotEmpty() }?.let { list ->
                    LocationManager.getNearestLocation(latLng, list)?.let { address ->
                        FoodUserManager.updateCurrentSelectedLocation(address)
                    }
                }
            }

            // The saved-address step runs first, and the geocoded address is made the selection
            // only while currentSelectedAddress is still null.
            LocationManager.getAddress(latLng) { address ->
                address?.let {
                    val userManager = FoodUserManager
                    if (userManager.currentSelectedAddress == null) {
                        userManager.updateCurrentSelectedLocation(address)
                    }

                    userManager.updateCurrentGpsLocation(address)
                }
                // Delivers the selected address, which may differ from the GPS one, on the main
                // dispatcher, also when no address was found.
                LocationManager.locationManagerScope.launch(Dispatchers.Main) {
                    onLocationFetched.invoke(FoodUserManager.currentSelectedAddress)
                }
            }
        }
    }
}
