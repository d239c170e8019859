/*
 * Provides a lazy-list item showing the cancellations info text, centred, in the theme's small
 * title style and mid-black colour.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Modifier order matters here. Horizontal padding comes first, so fillMaxWidth fills only the
 * width inside it, and then padding32 adds space below the text. TextAlign.Center centres the
 * lines within that inner width.
 */
internal val checkoutScreenLambda2: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancellations_info),
        modifier = Modifier
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .fillMaxWidth()
            .padding(bottom = CustomFoodPadding.padding32),
        color = CustomFoodColor.midBlack,
        textAlign = TextAlign.Center,
        style = FoodTheme.typography.titleSmall,
    )
}
