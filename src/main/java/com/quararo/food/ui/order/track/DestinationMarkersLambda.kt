/*
 * Draws the live-delivery overlay on a Compose map: one marker at the source point, one at the
 * current destination, and a dashed curved line joining them. The destination is read from a
 * MutableState. When that state changes, this composable recomposes, and the second marker and the
 * curve move to the new position. Nothing is drawn unless both parts of the guard below hold.
 */
package com.quararo.food.ui.order.track

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.utilis.extension.bitmapDescriptorOf
import com.quararo.food.utilis.manager.LocationManager
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline

private class DestinationMarkersLambda(
    private val orderStatusData: OrderStatusData,
    private val orderDetails: OrderDetails,
    private val source: LatLng,
    private val context: Context,
    private val destinationState: MutableState<LatLng>
) {

    @Composable
    operator fun invoke() {
        // Both conditions must hold. A pickup order in any of these statuses draws nothing, and so
        // does a delivery order whose status is outside this list of eight.
        if (listOf(
                OrderStatus.PREPARING,
                OrderStatus.READY,
                OrderStatus.OUT_FOR_DELIVERY,
                OrderStatus.RUNNER_ACCEPTED,
                OrderStatus.REACHED_FOR_PICKUP,
                OrderStatus.PICKUP_COMPLETE,
                OrderStatus.STARTED_FOR_DELIVERY,
                OrderStatus.REACHED_FOR_DELIVERY
            ).contains(orderStatusData.status) && orderDetails.orderType == OrderType.DELIVERY
        ) {
            Marker(
                state = MarkerState(source),
                icon = bitmapDescriptorOf(
                    context, R.drawable.ic_location_marker_small
                )
            )
            Marker(
                state = MarkerState(destinationState.value),
                icon = bitmapDescriptorOf(
                    context, R.drawable.ic_delivery_scooter
                )
            )

            // The curve's points come from LocationManager.drawCurveOnMap, using the same two
            // positions the markers use. The stroke repeats a 10-pixel dash and a 15-pixel gap,
            // with a 5-pixel width.
            Polyline(
                points = LocationManager.drawCurveOnMap(
                    source,
                    destinationState.value
                ),
                color = Color.Black,
                pattern = listOf(
                    Dash(10.0f), Gap(15.0f)
                ),
                width = 5.0f
            )
        }
    }
}
