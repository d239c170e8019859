/*
 * Holds composable content lambdas as fields of nested singleton objects, so each lambda is
 * created once, when its object is first accessed, and every read returns that same instance.
 * FoodSearchBarKt groups icon, placeholder-text and card-body slots, while
 * ElevatedSearchTextFieldSamples groups sample calls of ElevatedSearchTextField. The lambdas share
 * no state and need no call order.
 */
package com.quararo.food.ui.component.search

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.ColumnScope as OutlinedCardScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import com.quararo.food.R
import androidx.compose.material3.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

internal object ComposableSingletons {
    internal object FoodSearchBarKt {
        /**
         * Back-arrow icon; the AutoMirrored variant flips in right-to-left layouts, and the
         * description is read from a string resource.
         */
        internal val lambda1: @Composable (() -> Unit) = @Composable {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.contentDescriptionBack),
            )
        }

        /**
         * Clear icon whose content description is a literal string rather than a resource.
         */
        internal val lambda2: @Composable (() -> Unit) = @Composable {
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "Clear",
            )
        }

        // Slot that renders nothing
        internal val lambda3: @Composable (() -> Unit) = @Composable {}

        /**
         * Placeholder-style text using the theme's bodyLarge style and the midBlack colour.
         */
        internal val lambda4: @Composable (() -> Unit) = @Composable {
            Text(
                text = stringResource(R.string.search_menu),
                style = FoodTheme.typography.bodyLarge,
                color = CustomFoodColor.midBlack,
            )
        }

        /**
         * Same content as lambda1, but held as a separate instance.
         */
        internal val lambda5: @Composable (() -> Unit) = @Composable {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.contentDescriptionBack),
            )
        }

        /**
         * Same content as lambda2, but held as a separate instance.
         */
        internal val lambda6: @Composable (() -> Unit) = @Composable {
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "Clear",
            )
        }

        /**
         * The receiver is ColumnScope under the alias OutlinedCardScope, so this lambda fits a
         * column-scoped content slot and its children stack vertically.
         */
        internal val lambda7: @Composable (OutlinedCardScope.() -> Unit) = @Composable {
            HorizontalDivider(
                modifier = Modifier
                    .padding(
                        horizontal = CustomFoodPadding.defaultPadding
                    )
            )
            // Drawn below the divider because of the column receiver.
            Text(text = "This is sample text")
        }
    }

    internal object ElevatedSearchTextFieldSamples {
        /**
         * Sample with no-op callbacks and a non-null onClicked.
         */
        internal val lambda1: @Composable (() -> Unit) = @Composable {
            ElevatedSearchTextField(placeholderText = "Placeholder Text", onValueChanged = {}, onClicked = {})
        }

        /**
         * Same as lambda1 except onClicked is null, so the two lambdas cover both cases of
         * that parameter.
         */
        internal val lambda2: @Composable (() -> Unit) = @Composable {
            ElevatedSearchTextField(placeholderText = "Placeholder Text", onClicked = null, onValueChanged = {})
        }
    }
}
