/*
 * Click action that passes the outlet's coordinates to openPinLocation, for self-pickup orders
 * only.
 */
package com.quararo.food.ui.order.track

import android.content.Context
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.utilis.manager.openPinLocation

private class OpenPinLocationAction(
    private val isSelfPickup: Boolean,
    private val orderDetails: OrderDetails,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Does nothing when isSelfPickup is false, or when the outlet address, its longLat or the
        // converted LatLng is null.
        if (isSelfPickup) orderDetails.outletInfo.outletAddress?.longLat?.toLatLng()?.let {
            openPinLocation(
                context, it
            )
        }
    }
}
