/*
 * Composable lambdas for the home top bar: an empty ColumnScope slot, a back-arrow icon with a
 * localized description tinted onBackground, and three lambdas that each remember a NavController
 * and render HomeTopBar. Two of these pass false, lambda4 positionally and lambda5 as isFromHome.
 * The third relies on HomeTopBar's defaults.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

object ComposableSingletonsHomeTopBar {
    /**
     * This draws nothing, so any slot given this lambda stays empty.
     */
    internal val lambda1: @Composable (ColumnScope.() -> Unit) = { }

    internal val lambda2: @Composable (() -> Unit) = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.contentDescriptionBack), tint = FoodTheme.colorScheme.onBackground) }

    internal val lambda3: @Composable (() -> Unit) = { val navController = rememberNavController(); HomeTopBar(navController) }

    internal val lambda4: @Composable (() -> Unit) = { val navController = rememberNavController(); HomeTopBar(navController, false) }

    /**
     * Same intent as above but by name, so it always sets isFromHome.
     */
    internal val lambda5: @Composable (() -> Unit) = { val navController = rememberNavController(); HomeTopBar(navController, isFromHome = false) }
}
