/*
 * Provides a composable that draws one LocationItem from fixed sample location data, with a
 * distance value of 40 and a click handler that does nothing.
 */
package com.quararo.food.ui.location

import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.LocationData

object LocationItemSingletons {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        LocationItem(
            locationData = LocationData(
                name = "Narengi Bagh Society",
                locality = "1-91, Janak Puri, Sector - 1 anak Puri, Sector - Delhi - 123456, Delhi.",
                distanceFromCurrentLocation = 40
            ),
            onClick = {}
        )
    }
}
