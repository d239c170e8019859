/*
 * Holds one preview lambda for the outlet menu bottom sheet, which renders it with a hand-built
 * unavailable outlet, an expanded sheet and no-op callbacks.
 */
package com.quararo.food.ui.outlet.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType

/**
 * The sheet state's third argument always returns false, so Material3 rejects every value change
 * and the preview stays expanded; the status pairs UNAVAILABLE with a message to cover the
 * closed-outlet case.
 */
internal object ComposableSingletonsOutletMenuBottomSheet {
    // Preview content with an unavailable sample outlet and an expanded sheet
    @OptIn(ExperimentalMaterial3Api::class)
    internal val lambda1: @Composable () -> Unit = {
        OutletMenuBottomSheet(
            SheetState(false, SheetValue.Expanded, { false }),
            OutletInfo(
                "outlet_id",
                Status(
                    StatusType.UNAVAILABLE,
                    "The outlet is not accepting orders currently. It should re-open soon."
                ),
                "Outlet Name",
                "Jaipur",
                OutletType.PURE_VEG
            ),
            {},
            {}
        )
    }
}
