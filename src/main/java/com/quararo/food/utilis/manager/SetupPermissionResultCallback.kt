/*
 * Reacts to the result of a location permission request. A fine-location grant starts a location
 * fetch through LocationManager. A coarse-only grant or no grant ends loading and raises the
 * matching dialog.
 */
package com.quararo.food.utilis.manager

import android.Manifest
import androidx.compose.runtime.MutableState
import com.quararo.food.utilis.FoodLog

internal class SetupPermissionResultCallback(
    private val showOnCoarseLocationGrantedDialog: MutableState<Boolean>,
    private val showOnPermissionDeniedDialog: MutableState<Boolean>
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        // A permission absent from the map counts as denied, and fine is checked first, so a
        // result granting both fetches the location without the coarse dialog.
        val locationPermissionGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
        if (locationPermissionGranted) {
            FoodLog.e("LocationManager", "ACCESS_FINE_LOCATION Permission Granted")
            LocationManager.getLocation()
        } else {
            val coarseLocationPermissionGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false
            if (coarseLocationPermissionGranted) {
                FoodLog.e("LocationManager", "ACCESS_COARSE_LOCATION Permission Granted")
                // Loading is cleared here because no fetch follows.
                LocationManager._loading.value = false
                showOnCoarseLocationGrantedDialog.value = true
            } else {
                FoodLog.e("LocationManager", "No Permission Granted")
                LocationManager._loading.value = false
                showOnPermissionDeniedDialog.value = true
            }
        }
    }
}
