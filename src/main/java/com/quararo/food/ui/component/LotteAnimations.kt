/*
 * Provides two Lottie animations loaded from the app's assets. The first is a coupon animation
 * that plays once. The second is a looping map marker whose layers are all tinted blue or red,
 * depending on whether the location is deliverable.
 */
package com.quararo.food.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.quararo.food.ui.theme.CustomFoodColor

@Composable
fun CouponAppliedAnimation(
    modifier: Modifier = Modifier,
) {

    // The composition loads asynchronously and stays null until it is ready, so nothing is drawn
    // at first.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animations/coupon_apply.json"))

    LottieAnimation(
        composition = composition,
        modifier = modifier,
    )
}


@Composable
fun LocationPointAnimation(
    modifier: Modifier = Modifier, isLocationDeliverable: Boolean
) {

    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animations/animation_map_marker.json"))

    // The "**" key path matches every layer, so the filter tints the whole marker. Both property
    // sets are remembered on each composition, so flipping isLocationDeliverable just picks the
    // other set.
    val deliverablePropertiesBlue = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = SimpleColorFilter(CustomFoodColor.blue70.toArgb()),
            "**"
        ),
    )

    val nonDeliverablePropertiesRed = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = SimpleColorFilter(CustomFoodColor.red70.toArgb()),
            "**"
        ),
    )

    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        dynamicProperties = if (isLocationDeliverable) deliverablePropertiesBlue else nonDeliverablePropertiesRed,
    )
}
