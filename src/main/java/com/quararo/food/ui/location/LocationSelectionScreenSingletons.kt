/*
 * Holds composables for the location selection list. Two of them are lazy-list item bodies: a
 * full-width divider and a "Saved Addresses" heading. The third draws the whole screen in the home
 * navigation flow with its own navigation controller.
 */
package com.quararo.food.ui.location

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

object LocationSelectionScreenSingletons {
    /**
     * Because it runs in LazyItemScope, it can be passed directly as an item in a lazy list. The
     * bottom padding of 16 sets the divider apart from the content below it.
     */
    @JvmField
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(bottom = CustomFoodPadding.padding16)
        )
    }

    /**
     * The heading uses the default start and top padding, so it lines up with the screen's other
     * content.
     */
    @JvmField
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Saved Addresses",
            style = CustomFoodTextStyle.textStyleMedium16,
            color = FoodTheme.colorScheme.onTertiary,
            modifier = Modifier.padding(
                start = CustomFoodPadding.defaultPaddingStart,
                top = CustomFoodPadding.defaultPaddingTop,
                bottom = CustomFoodPadding.padding16,
            )
        )
    }

    /**
     * rememberNavController creates the controller here, so the screen needs none from a caller.
     * isCallBack is fixed at false.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        LocationSelectionScreen(
            navHostController = rememberNavController(),
            navigationFlow = "NAVIGATION_FLOW_HOME",
            isCallBack = false
        )
    }
}
