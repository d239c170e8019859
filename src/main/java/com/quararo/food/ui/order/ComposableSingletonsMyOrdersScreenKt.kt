/*
 * Supplies two section headers for a lazy list of orders, each typed as a LazyItemScope lambda so
 * it can be placed as a list item. Both render SectionHeader over a white RectangleShape
 * background and differ only in their string resource: active orders versus past orders.
 */
package com.quararo.food.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import androidx.compose.ui.graphics.Color as r_2

internal object ComposableSingletonsMyOrdersScreenKt {
    /**
     * Header for the active orders list, with an r_2.White RectangleShape background behind the text.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(
                title = stringResource(id = R.string.active_orders),
                modifier =
                    Modifier.background(
                        r_2.White,
                        RectangleShape,
                    ),
            )
        }

    /**
     * Uses the same styling as lambda1 so both sections look alike; only the title resource
     * changes.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(
                title = stringResource(id = R.string.past_orders),
                modifier =
                    Modifier.background(
                        r_2.White,
                        RectangleShape,
                    ),
            )
        }
}
