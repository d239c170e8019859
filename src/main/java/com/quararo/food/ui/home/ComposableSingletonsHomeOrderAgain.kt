/*
 * One fixed composable lambda draws the order-again section header as lazy list item content;
 * being an object val, every caller shares the same lambda instance.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodPadding
import androidx.compose.foundation.layout.padding

object ComposableSingletonsHomeOrderAgain {
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) = { SectionHeader(stringResource(R.string.order_again_header), Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)) }
}
