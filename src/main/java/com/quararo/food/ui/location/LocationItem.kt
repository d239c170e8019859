/*
 * Draws one tappable location row: a pin icon with an optional distance label under it on the
 * left, and the location's name and locality stacked on the right. A ConstraintLayout places the
 * pieces, and both texts start at an end barrier over the icon and distance label, so a distance
 * label wider than the icon pushes the text column right. A tap goes through clickableDebounce and
 * passes the same LocationData back to the caller's onClick.
 */
package com.quararo.food.ui.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun LocationItem(
    locationData: LocationData, onClick:(LocationData) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .clickableDebounce {
                onClick(locationData)
            }
            .padding(bottom = CustomFoodPadding.padding12)
    ) {
        // All four references are created here because the barrier below names textDistance even
        // when no distance text is composed.
        val (imageLocationPin, textLocationName, textLocality, textDistance) = createRefs()
        // Texts on the right start after the pin icon and the distance label
        val barrier = createEndBarrier(imageLocationPin, textDistance, margin = CustomFoodPadding.padding8)
        Icon(
            painter = painterResource(R.drawable.ic_location_item),
            contentDescription = null,
            modifier = Modifier.constrainAs(imageLocationPin) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                width = Dimension.value(CustomFoodDimension.size48)
            },
            tint = Color.Unspecified
        )
        // When getDistance returns null, nothing is drawn under the pin and the row shows only the
        // icon and the two texts.
        locationData.getDistance()?.let { distance ->
            Text(
                modifier = Modifier.constrainAs(textDistance) {
                    start.linkTo(parent.start)
                    top.linkTo(imageLocationPin.bottom)
                    end.linkTo(imageLocationPin.end)
                    // With fillToConstraints between parent.start and the icon's end, the label
                    // takes the icon's width, and centred alignment places the distance under the
                    // pin.
                    width = Dimension.fillToConstraints
                },
                text = distance,
                color = CustomFoodColor.midBlack,
                textAlign = TextAlign.Center,
                style = FoodTheme.typography.labelMedium
            )
        }
        Text(
            modifier = Modifier.constrainAs(textLocationName) {
                // Starting at the barrier and filling to parent.end gives the name a bounded
                // width, so after two lines it ends in an ellipsis instead of running on.
                start.linkTo(barrier)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            text = locationData.name,
            color = FoodTheme.colorScheme.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.bodyMedium
        )
        Text(
            modifier = Modifier
                .constrainAs(textLocality) {
                    start.linkTo(barrier)
                    top.linkTo(textLocationName.bottom)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .padding(top = CustomFoodPadding.padding8),
            text = locationData.locality,
            color = CustomFoodColor.midBlack,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.bodySmall
        )
    }
}

/**
 * Renders the row with sample data in the Studio preview; the empty onClick means taps do nothing
 * here.
 */
@Preview
@Composable
private fun LocationItemPreview() {
    FoodTheme {
        LocationItem(
            locationData = LocationData(
                name = "Green Table.",
                locality = "An ayurveda-themed restaurant.",
                distanceFromCurrentLocation = 500
            ),
            onClick = {}
        )
    }
}
