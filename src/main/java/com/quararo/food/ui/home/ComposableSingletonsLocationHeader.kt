/*
 * One fixed composable lambda renders LocationHeader inside a Box, with literal title and
 * description text and a no-op callback.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.data.network.entity.ui.LocationData

object ComposableSingletonsLocationHeader {
    internal val lambda1: @Composable (() -> Unit) = { Box { LocationHeader(Modifier, LocationData("Title", "Description"), {}) } }
}
