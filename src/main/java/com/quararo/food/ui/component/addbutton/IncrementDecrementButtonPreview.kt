package com.quararo.food.ui.component.addbutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Shows each AddButtonSize once, with counts 1, 2 and 3 so the rows can be told apart.
 */
private val incrementDecrementButtonPreview: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        IncrementDecrementButton(
            size = AddButtonSize.LARGE,
            count = 1,
        )

        IncrementDecrementButton(
            size = AddButtonSize.SMALL,
            count = 2,
        )

        IncrementDecrementButton(
            size = AddButtonSize.OUTLINED,
            count = 3,
        )
    }
}
