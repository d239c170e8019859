/*
 * Shows IncrementDecrementButton in the LARGE, SMALL and OUTLINED sizes inside a Column spaced
 * 10dp. Each button gets its own value, 1 to 3.
 */
package com.quararo.food.ui.component.addbutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * All values are written inline, so the preview needs no state.
 */
private val incrementDecrementButtonPreview: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        IncrementDecrementButton(
            addButtonSize = AddButtonSize.LARGE,
            value = 1,
        )

        IncrementDecrementButton(
            addButtonSize = AddButtonSize.SMALL,
            value = 2,
        )

        IncrementDecrementButton(
            addButtonSize = AddButtonSize.OUTLINED,
            value = 3,
        )
    }
}
