/*
 * Handles the answer to the coarse-location dialog: it hides the dialog, and on a positive answer
 * requests location permission again or opens the app's system settings.
 */
package com.quararo.food.utilis.manager

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quararo.food.utilis.extension.openAppSystemSettings

internal class SetupCoarseDialogCallback(
    private val context: Context,
    private val showOnCoarseLocationGrantedDialog: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showOnCoarseLocationGrantedDialog.value = false

        if (value) {
            // A missing permission state or grant value counts as not granted.
            val isFgPermissionGranted = LocationManager.locationPermissionState?.isGranted?.value ?: false
            if (isFgPermissionGranted) {
                LocationManager.requestForLocationPermission()
            } else {
                context.openAppSystemSettings()
            }
        }
    }
}
