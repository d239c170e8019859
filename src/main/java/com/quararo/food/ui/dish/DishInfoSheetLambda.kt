/*
 * Hides a modal bottom sheet and then passes the given dish to a navigation callback. The hide
 * runs in a coroutine on the supplied scope, and navigation is tied to that job's completion, so
 * it also runs if the job is cancelled or fails.
 */
package com.quararo.food.ui.dish

import androidx.compose.material3.SheetState as r8_2
import com.quararo.food.data.network.entity.ui.DishInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DishInfoSheetLambda(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: r8_2,
    private val onNavigation: Function1<DishInfo, Unit>
) : Function1<DishInfo, Unit> {
    override fun invoke(dishInfo: DishInfo) {
        // Run the sheet state's suspend call, then navigate once the job completes
        coroutineScope.launch {
            modalSheetState.hide()
        }.invokeOnCompletion {
            onNavigation(dishInfo)

        }
    }
}
