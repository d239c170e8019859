/*
 * Two private composable lambdas each render one Text from a string resource, with the theme's
 * onSurface color and titleSmall style. They differ only in the resource they show.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme

/**
 * The label comes from R.string.add_more_items and is resolved during composition, so it follows
 * the current configuration's locale.
 */
private val `lambda-1`:
        @Composable
        () -> Unit =

    {

        Text(
            text = stringResource(
                R.string.add_more_items
            ),

            color = FoodTheme
                .colorScheme
                .onSurface,

            style = FoodTheme
                .typography
                .titleSmall
        )
    }

/**
 * It uses the same color and style as the lambda above, so the two labels match apart from their
 * text.
 */
private val `lambda-2`:
        @Composable
        () -> Unit =

    {

        Text(
            text = stringResource(
                R.string.add_cooking_instructions
            ),

            color = FoodTheme
                .colorScheme
                .onSurface,

            style = FoodTheme
                .typography
                .titleSmall
        )
    }
