/*
 * Holds reusable composable lambdas for the home order status bottom sheet and footer as
 * module-internal mutable fields, grouped in two nested objects. Each lambda draws a single icon
 * or the whole bottom sheet, and every one calls composables such as Icon, so it can only be
 * invoked inside composition.
 */
package com.quararo.food.ui.home.footer

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.quararo.food.R
import com.quararo.food.data.sample.sampleOrderStatusMultipleInfo
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color
import icons.StatusIcons
import androidx.compose.runtime.rememberCoroutineScope

object ComposableSingletons {
    /**
     * Composable lambdas used by the home order status bottom sheet.
     *
     * - `lambda_1` and `lambda_2`: the status icon, each in its own tint.
     * - `lambda_3`: an info icon whose content description is the given text.
     * - `lambda_4`: a remove icon.
     * - `lambda_5`: the bottom sheet, expanded, filled with sample data.
     */
    object HomeOrderStatusBottomSheetKt {
        /**
         * Declared var, so code in the same module can reassign it; the tint reads onSurface from
         * FoodTheme, so the icon follows the active color scheme.
         */
        internal var lambda_1: @Composable (Modifier) -> Unit = {
            Icon(
                imageVector = StatusIcons.statusIcon(),
                contentDescription = "",
                tint = FoodTheme.colorScheme.onSurface,
            )
        }

        /**
         * Uses the same vector as lambda_1 but tints it with onSurfaceVariant, so the two differ
         * only in color.
         */
        internal var lambda_2: @Composable (Modifier) -> Unit = {
            Icon(
                imageVector = StatusIcons.statusIcon(),
                contentDescription = "",
                tint = FoodTheme.colorScheme.onSurfaceVariant,
            )
        }

        /**
         * The String argument becomes the accessibility description. Color.Unspecified applies no
         * tint, so the drawable keeps its own colors, and the start padding spaces the icon from
         * what comes before it.
         */
        internal var lambda_3: @Composable (String) -> Unit = { children ->
            Icon(
                painter = painterResource(R.drawable.ic_info_filled_tooltip),
                contentDescription = children,
                modifier = Modifier.padding(start = CustomFoodPadding.padding4),
                tint = Color.Unspecified,
            )
        }

        /**
         * Also untinted, so the remove drawable keeps its built-in colors.
         */
        internal var lambda_4: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_round_remove),
                contentDescription = "Remove",
                tint = Color.Unspecified,
            )
        }

        /**
         * confirmValueChange returns false for every requested state, so drags and dismissal are
         * refused and the sheet stays Expanded. The coroutine scope lives only as long as this
         * composition, and the empty callbacks make dismiss and cancel do nothing.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        internal var lambda_5: @Composable () -> Unit = {
            HomeOrderStatusBottomSheet(
                orderStatusBottomSheetState = SheetState(
                    skipPartiallyExpanded = false,
                    initialValue = SheetValue.Expanded,
                    confirmValueChange = {
                        false
                    }
                ),
                coroutineScope = rememberCoroutineScope(),
                orderStatusDetailItem = sampleOrderStatusMultipleInfo(),
                onDismissRequest = {},
                onCancelOrderClick = { _ -> },
            )
        }

    }

    /**
     * Composable lambdas used by the home order status footer.
     *
     * - `lambda_1`: a remove icon.
     */
    object HomeOrderStatusFooterKt {
        /**
         * Draws the same icon as the bottom sheet's lambda_4, but as a separate field, so
         * reassigning one does not change the other.
         */
        internal var lambda_1: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_round_remove),
                contentDescription = "Remove",
                tint = Color.Unspecified,
            )
        }
    }
}
