/*
 * Stores two composable lambdas as top-level values. One renders a title line from a string
 * resource, padded at the start, in the theme's mid-black colour and large title style. The other
 * wraps the not-logged-in card in a Column.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

// Singleton-hoisted wrapper composables for inline content lambdas.
internal val checkoutFooterLambda1: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.add_complete_address),
        modifier = Modifier.padding(start = CustomFoodPadding.defaultPadding),
        color = CustomFoodColor.midBlack,
        style = FoodTheme.typography.titleLarge,
    )
}

/**
 * Column stacks its children vertically, and here it holds a single card.
 */
internal val checkoutFooterLambda2: @Composable () -> Unit = {
    Column {
        // Passes false and a no-op callback, so the card's action triggers nothing.
        CheckoutNotLoggedInCard(false, {})
    }
}
