/*
 * Supplies three private composable lambdas for the recipient details card. The first is a
 * RowScope body with an uppercased label and a trailing arrow, the second is a small standalone
 * arrow, and the third is a Column that shows RecipientDetailsCard twice, with and without a
 * recipient. The first must run inside a Row, because Modifier.weight is only available in
 * RowScope.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.Recipient
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight

/**
 * The receiver is RowScope so the Text can take weight(1f). The label then fills the width left
 * after the fixed-size icon, which pushes the arrow to the row's end.
 */
private val `lambda-1`:
        @Composable
        RowScope.() -> Unit =

    @Composable has@{

        // uppercase() is Kotlin's locale-invariant conversion, and it is applied after the
        // resource string has been resolved.
        Text(
            text = stringResource(
                R.string.someone_else_picking_up_the_order
            ).uppercase(),

            modifier = Modifier.weight(1f),

            color = FoodTheme
                .colorScheme
                .secondary,

            style = CustomFoodTextStyle
                .textStyleHeavy12
        )

        // Padding comes after size in the chain, so the padding4 start inset is carved out of the
        // size16 box. This shrinks the drawn arrow instead of widening the row.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,

            contentDescription = null,

            modifier = Modifier
                .size(
                    size = CustomFoodDimension
                        .size16
                )
                .padding(
                    start = CustomFoodPadding
                        .padding4
                ),

            tint = FoodTheme
                .colorScheme
                .secondary
        )
    }

/**
 * It draws the same arrow and secondary tint as the row body, but at size12 and with no padding.
 */
private val `lambda-2`:
        @Composable
        (
        Modifier
        ) ->
        Unit =

    { modifier ->

        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,

            contentDescription = null,

            modifier = Modifier
                .size(
                    size = CustomFoodDimension
                        .size12
                ),

            tint = FoodTheme
                .colorScheme
                .secondary
        )
    }

private val `lambda-3`:
        @Composable
        () -> Unit =

    @Composable has@{

        // The two cards are separated vertically by CustomFoodDimension.size16.
        Column(
            verticalArrangement = Arrangement
                .spacedBy(
                    CustomFoodDimension
                        .size16
                )
        ) {

            // The Recipient is built from two positional strings. The trailing empty lambda fills
            // the card's last function parameter.
            RecipientDetailsCard(
                recipient = Recipient(
                    "Jordan",
                    "+91 000000000"
                )
            ) {}

            // Passing only the trailing lambda leaves recipient at its default value, which shows
            // the card without an explicit recipient.
            RecipientDetailsCard {}
        }
    }
