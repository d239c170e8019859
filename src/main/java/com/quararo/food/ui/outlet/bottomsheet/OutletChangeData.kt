/*
 * Pairs an outlet ID with its outlet groups, which default to empty.
 */
package com.quararo.food.ui.outlet.bottomsheet

import com.quararo.food.data.network.entity.api.OutletGroup

data class OutletChangeData(
    val outletId : String,
    val outletGroup: List<OutletGroup> = emptyList()
)
