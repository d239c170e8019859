/*
 * Shows the empty state of the scratch card screen: a centered gift icon with a prompt text, then
 * a full-width elevated bar holding a button that calls onNavigation. The function emits two
 * siblings, a Box and an ElevatedCard, so the caller's layout decides how they are arranged. Only
 * the Box receives the passed modifier.
 */
package com.quararo.food.ui.profile.scratchcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.quararo.food.R
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import java.util.Locale

@Composable
fun NoScratchCard(modifier: Modifier = Modifier, onNavigation: () -> Unit) {
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(CustomFoodPadding.defaultPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_gift_box_large),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Text(
                modifier = Modifier.padding(top = CustomFoodPadding.padding8),
                text = stringResource(id = R.string.place_an_order_to_win),
                color = FoodTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = FoodTheme.typography.bodyLarge
            )
        }
    }
    // The card builds its own modifier instead of using the parameter, so it always fills the
    // width whatever the caller passes. The top padding separates it from the Box.
    ElevatedCard(modifier = Modifier
        .fillMaxWidth()
        .padding(top = CustomFoodPadding.defaultPadding),
        shape = RectangleShape,
        colors = CardDefaults.elevatedCardColors(containerColor = FoodTheme.colorScheme.surface),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    ) {
        FoodButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodPadding.padding12
                ),
            text = stringResource(id = R.string.start_ordering).uppercase(Locale.ROOT),
            onClick = onNavigation
        )
    }
}
