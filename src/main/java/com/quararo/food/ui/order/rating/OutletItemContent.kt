/*
 * Draws one lazy-list entry by index: it casts the item to OutletInfo and passes it to
 * OutletCardSmall with an OpenOutletAction bound to the same outlet.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.ui.component.outlet.OutletCardSmall

// Renders one similar restaurant card; tapping it opens that outlet.
class OutletItemContent(
    private val items: List<Any?>,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, itemIndex: Int) {
        // The cast throws if the entry at itemIndex is not an OutletInfo, so items must hold only
        // outlets.
        val outlet  = items[itemIndex] as OutletInfo

        OutletCardSmall(
            outletInfo = outlet,
            onCardClick = OpenOutletAction(navHostController, outlet)
        )
    }
}
