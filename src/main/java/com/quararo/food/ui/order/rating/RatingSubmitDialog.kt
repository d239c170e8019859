/*
 * Shows a modal thank-you card after a review is submitted. A tap outside the dialog, a back press
 * and the Proceed button all call the same onDismiss. The dialog keeps no visibility state of its
 * own, so it stays on screen until the caller stops composing it. The title and message are fixed
 * text, and only the button label comes from resources.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.quararo.food.R
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.ui.graphics.Color as r_2

@Composable
fun RatingSubmitDialog(onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss
    ) {
        OutlinedCard(
            shape = FoodTheme.shapes.large
        ) {
            // The background is applied before the padding, so the padded margin is white too. All
            // content is centred horizontally.
            Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
                modifier = Modifier
                    .background(r_2.White, RectangleShape)
                    .padding(CustomFoodPadding.defaultPadding)
            ) {
                Text(
                    text = "Thank you",
                    color = FoodTheme.colorScheme.primary,
                    style = FoodTheme.typography.headlineLarge,
                    modifier = Modifier.padding(top = CustomFoodPadding.defaultPadding)
                )
                Text(
                    text = "Your review has been noted!",
                    color = FoodTheme.colorScheme.onSurface,
                    style = FoodTheme.typography.bodyLarge,
                    modifier = Modifier.padding(vertical = CustomFoodPadding.defaultPadding)
                )
                // Kotlin's uppercase() is locale-invariant, so the resource label is uppercased
                // the same way in every locale.
                FoodButton(
                    text = stringResource(R.string.proceed).uppercase(),
                    onClick = onDismiss,
                    modifier = Modifier
                        .padding(top = CustomFoodPadding.padding24)
                        .fillMaxWidth(),
                )
            }
        }
    }
}
