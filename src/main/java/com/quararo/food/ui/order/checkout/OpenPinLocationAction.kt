/*
 * Works as a plain () -> Unit handler. Each call converts the outlet address's longLat with
 * toLatLng and passes it, with the context, to openPinLocation.
 */
package com.quararo.food.ui.order.checkout

import android.content.Context
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.utilis.manager.openPinLocation

internal class OpenPinLocationAction(
    private val context: Context,
    private val pendingOrder: PendingOrder,
) : () -> Unit {
    override fun invoke() {
        openPinLocation(
            context,
            pendingOrder.outletInfo.outletAddress.longLat.toLatLng(),
        )
    }
}
