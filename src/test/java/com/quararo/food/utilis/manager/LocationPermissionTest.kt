/*
 * Feeds SetupPermissionResultCallback, built over two dialog flags, the answers of a location
 * permission request, and checks which flag it raises and that it clears LocationManager._loading
 * each time.
 */
package com.quararo.food.utilis.manager

import android.Manifest
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationPermissionTest {

    private val coarseDialog = mutableStateOf(false)
    private val deniedDialog = mutableStateOf(false)
    private val onResult = SetupPermissionResultCallback(coarseDialog, deniedDialog)

    @Test
    fun onlyACoarseGrantAsksForPreciseAndARefusalPointsToSettings() {
        LocationManager._loading.value = true
        onResult(mapOf(Manifest.permission.ACCESS_FINE_LOCATION to false, Manifest.permission.ACCESS_COARSE_LOCATION to true))
        assertEquals(true to false, coarseDialog.value to deniedDialog.value)
        assertEquals(false, LocationManager._loading.value)

        // The first flag is reset so the empty answer below is checked from both flags false, and
        // loading is set again so its clearing is seen a second time.
        coarseDialog.value = false
        LocationManager._loading.value = true
        onResult(emptyMap())
        assertEquals(false to true, coarseDialog.value to deniedDialog.value)
        assertEquals(false, LocationManager._loading.value)
    }
}
