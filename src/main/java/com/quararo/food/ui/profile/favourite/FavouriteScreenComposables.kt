/*
 * Holds shared composable lambdas for the favourites screen: a spacer between lazy items, an
 * empty-state message, and a preview. Each is a val in an object, so every caller shares the same
 * lambda instance.
 */
package com.quararo.food.ui.profile.favourite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.ErrorNoMatch
import com.quararo.food.ui.theme.CustomFoodPadding

object FavouriteScreenComposables {

    val lazyItemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(CustomFoodPadding.defaultPadding))
    }

    /**
     * The LazyItemScope receiver lets this be passed straight in as lazy list item content. It
     * fills the width and pads every side by the default padding.
     */
    val errorNoOrders: @Composable LazyItemScope.() -> Unit = {
        ErrorNoMatch(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CustomFoodPadding.defaultPadding),
            message = stringResource(R.string.nothing_is_available_at_the_moment),
        )
    }

    /**
     * The screen gets a fresh NavController from rememberNavController, so it can render without a
     * host navigation graph.
     */
    val favouritePreview: @Composable () -> Unit = {
        FavouriteScreen(rememberNavController())
    }
}
