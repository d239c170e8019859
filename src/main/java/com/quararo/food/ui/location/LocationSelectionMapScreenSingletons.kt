/*
 * Stores composables for the map-based location selection screen. They are the row content for a
 * current-location action, an empty content lambda, and a rendering of the screen in the home
 * navigation flow with a navigation controller it creates itself.
 */
package com.quararo.food.ui.location

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

object LocationSelectionMapScreenSingletons {
    /**
     * This runs in RowScope, so the icon and label sit side by side, with 4 padding after the
     * icon. A tint of Unspecified keeps the drawable's own colors, and the label text is
     * upper-cased.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_my_location),
            contentDescription = null,
            modifier = Modifier.padding(end = CustomFoodPadding.padding4),
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(R.string.delivery_location_current_location).uppercase(),
            color = FoodTheme.colorScheme.primary,
            style = FoodTheme.typography.labelSmall
        )
    }

    /**
     * Draws nothing when it is invoked.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        // Do nothing
    }

    /**
     * A null addressId and an isFromRoot of false open the screen with no existing address id.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        LocationSelectionMapScreen(
            navHostController = rememberNavController(),
            navigationFlow = "NAVIGATION_FLOW_HOME",
            addressId = null,
            isFromRoot = false
        )
    }
}
