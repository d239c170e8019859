/*
 * Provides a lazy-list item showing the cancellation policy section header.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodPadding

/**
 * The LazyItemScope receiver lets this be passed directly as lazy item content, and the horizontal
 * padding insets the header on both sides.
 */
internal val checkoutScreenLambda11: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(
        stringResource(R.string.cancellation_policy),
        modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
    )
}
