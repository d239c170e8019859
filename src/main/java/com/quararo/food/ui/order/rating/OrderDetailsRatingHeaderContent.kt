/*
 * Draws the rating header of an order details screen: a white shadowed circle, a card under it
 * with the pickup and drop names (or the outlet name and address), the order status, and, for
 * completed orders, a star bar with follow-up options. The star value lives in local state and is
 * reported through onRate when a gesture ends. Options come from a map keyed by whole stars, shown
 * only when isYumzyApp is true. Toggling one updates a remembered list and reports the question
 * with a copy of that list. The outlet logo is drawn last, so it sits over the circle and the
 * card's top edge.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.data.network.entity.ui.RatingSuggestion
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RatingInterval

/**
 * Stateful header: it keeps its own rating and picked options, and reports them to the caller only
 * through the two callbacks.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OrderDetailsRatingHeaderContent(
    userRating: Float,
    orderDetails: OrderDetails,
    modifier: Modifier = Modifier,
    onRate: (Float) -> Unit,
    onSuggestionCheck: (String, List<String>) -> Unit
) {
    // Remembered without keys, so later changes to orderDetails or userRating don't reset it. A
    // saved rating of 4 starts the bar at 4. With no ratingInfo and userRating 0, the bar starts
    // empty.
    var rating by remember { mutableFloatStateOf(orderDetails.ratingInfo?.rating ?: userRating) }
    // Holds the options picked for the current star value. Every toggle mutates this same list,
    // and it is cleared whenever the star value changes.
    var selectedData = remember { SnapshotStateList<String>() }
    // Children paint in order: circle, then card, then logo, so each later one covers the earlier
    // ones where they overlap.
    Box(
        modifier = modifier,
    ) {
        // Circle drawn behind the outlet logo
        Box(
            modifier = Modifier
                .size(CustomFoodDimension.size172)
                .background(color = Color.White, shape = CircleShape)
                .then(
                    if (orderDetails.statusData?.isCancelled() == true)
                        Modifier.shadow(
                            elevation = CustomFoodDimension.size12,
                            shape = CircleShape,
                            ambientColor = FoodTheme.colorScheme.primary,
                            spotColor = FoodTheme.colorScheme.primary
                        )
                    else
                        Modifier.shadow(elevation = CustomFoodDimension.size12, shape = CircleShape)
                )
                .align(Alignment.TopCenter)
        )
        // The top padding moves the card down so the circle and logo overlap its upper edge.
        // Shadow comes before background so it renders under the white card. Cancelled orders get
        // a primary-coloured shadow.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = CustomFoodDimension.size86)
                .then(
                    if (orderDetails.statusData?.isCancelled() == true)
                        Modifier.shadow(
                            elevation = CustomFoodDimension.size12,
                            shape = FoodTheme.shapes.extraLarge,
                            ambientColor = FoodTheme.colorScheme.primary,
                            spotColor = FoodTheme.colorScheme.primary
                        )
                    else
                        Modifier.shadow(elevation = CustomFoodDimension.size12, shape = FoodTheme.shapes.extraLarge)
                )
                .background(
                    color = Color.White,
                    shape = FoodTheme.shapes.extraLarge
                )
                .padding(CustomFoodPadding.defaultPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Express orders show fromName, or an empty string if any link in that chain is null.
            // Other orders show the outlet name. The top padding inside the card keeps the text
            // clear of the logo.
            Text(
                text = if (orderDetails.isYumzyExpress)
                    orderDetails.expressExtraDetails?.expressData?.fromName ?: ""
                else
                    orderDetails.outletInfo.outletName,
                modifier = Modifier.padding(
                    top = CustomFoodDimension.size86,
                    end = CustomFoodPadding.padding4
                ),
                color = FoodTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = FoodTheme.typography.headlineMedium
            )

            // Second line: the express destination name, or the outlet address for other orders.
            Text(
                text = if (orderDetails.isYumzyExpress)
                    orderDetails.expressExtraDetails?.expressData?.toName ?: ""
                else
                    orderDetails.outletInfo.outletAddress?.let {
                        // Prefers addressLine and falls back to fullAddress when it is null. A
                        // missing outletAddress gives an empty string.
                        it.addressLine ?: it.fullAddress
                    } ?: "",
                color = CustomFoodColor.bluishGrey,
                style = FoodTheme.typography.bodySmall
            )

            // Dotted divider. The vertical padding comes before the background, so only the
            // 1-unit-high strip is dotted and the padding stays blank.
            Spacer(
                modifier = Modifier
                    .padding(vertical = CustomFoodPadding.defaultPadding)
                    .background(
                        color = FoodTheme.colorScheme.outlineVariant,
                        shape = DottedShape(
                            step = CustomFoodDimension.size8,
                            direction = Direction.Horizontal
                        )
                    )
                    .height(CustomFoodDimension.size1)
                    .fillMaxWidth()
            )
            // Cancelled is checked before completed. If neither is true, the text is empty. The
            // colour is green only for completed, so cancelled and the empty case both use the
            // error colour.
            Text(
                text = if (orderDetails.statusData?.isCancelled() == true)
                    stringResource(id = R.string.order_cancelled)
                else if (orderDetails.statusData?.isCompleted() == true)
                    stringResource(id = R.string.order_complete)
                else "",
                color = if (orderDetails.statusData?.isCompleted() == true)
                    CustomFoodColor.green
                else FoodTheme.colorScheme.error,
                style = FoodTheme.typography.displaySmall
            )

            // No else branch: any status not listed adds no line here.
            when {
                // The wording for a rejected order depends on isYumzyApp.
                orderDetails.statusData?.status == OrderStatus.REJECTED ->
                    Text(
                        text = if (orderDetails.isYumzyApp) stringResource(id = R.string.outlet_declined_the_order)
                        else stringResource(id = R.string.order_rejected),
                        color = FoodTheme.colorScheme.outline,
                        style = FoodTheme.typography.titleSmall
                    )

                // Both CANCELLED and RUNNER_CANCELLED show the same support message.
                orderDetails.statusData?.status == OrderStatus.CANCELLED || orderDetails.statusData?.status == OrderStatus.RUNNER_CANCELLED ->
                    Text(
                        text = stringResource(id = R.string.contact_support_team_to_konw_more),
                        color = FoodTheme.colorScheme.outline,
                        style = FoodTheme.typography.titleSmall
                    )

                orderDetails.statusData?.status == OrderStatus.CANCELLED_BY_SUPPORT_TEAM ->
                    Text(
                        text = stringResource(id = R.string.this_order_was_declined),
                        color = FoodTheme.colorScheme.outline,
                        style = FoodTheme.typography.titleSmall
                    )
            }


            // Rating controls and options appear only for completed orders.
            if (orderDetails.statusData?.isCompleted() == true) {
                // RatingInterval.Full keeps values to whole stars. onRatingChange updates the
                // local value while the user drags or presses. onRatingChangeFinished passes the
                // final value to onRate.
                RatingBar(
                    modifier = Modifier.padding(vertical = CustomFoodPadding.padding16),
                    rating = rating,
                    painterEmpty = painterResource(id = R.drawable.ic_star_unfilled_small),
                    painterFilled = painterResource(id = R.drawable.ic_star_filled_small),
                    itemSize = CustomFoodDimension.size24,
                    gestureStrategy = GestureStrategy.DragAndPress,
                    space = CustomFoodDimension.size24,
                    ratingInterval = RatingInterval.Full,
                    onRatingChangeFinished = { onRate(it) },
                    onRatingChange = {
                        // A new rating shows other suggestions, so earlier picks are dropped
                        if (rating != it) {
                            // Clearing before the rating changes stops picks made for one question
                            // from being sent with another.
                            selectedData.clear()
                            // The equality check above skips repeated callbacks with the same
                            // value. Pressing the already-selected star keeps the current picks.
                            rating = it
                        }
                    })
                // The map is rebuilt on each recomposition and looked up by the whole-star count.
                // A rating of 3.0 gives key 3 and the "What could have been better?" set. A rating
                // of 0 has no key, so the result is null and no options show.
                val suggestion = if (orderDetails.isYumzyApp) getOrderRatingSuggestion()[rating.toInt()]
                else null

                // The lambda parameter shadows the outer val, with the same non-null value.
                suggestion?.let { suggestion ->
                    RateQuestionAnswer(
                        ratingSuggestion = suggestion,
                        selectedData = selectedData,
                        onClick = { isCheck, item ->
                            selectedData = selectedData.apply {
                                // When isCheck is false the item is added; otherwise it is
                                // removed. The whole current selection is then reported with its
                                // question.
                                if (!isCheck)
                                    add(item)
                                else
                                    remove(item)
                            }
                            onSuggestionCheck(suggestion.question, selectedData.toList())
                        }
                    )
                }
            }

        }
        // Drawn after the card so the logo covers both the circle and the card's top. It uses the
        // same size and alignment as the circle. The transparent placeholder covers both loading
        // and failure, so the white background shows through.
        GlideImage(
            model = orderDetails.outletInfo.outletLogo,
            contentDescription = null,
            modifier = Modifier
                .size(CustomFoodDimension.size172)
                .align(Alignment.TopCenter)
                .clip(CircleShape)
                .background(Color.White)
                .border(CustomFoodDimension.size2, Color.White, CircleShape),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.ic_place_holder_transparent),
            failure = placeholder(R.drawable.ic_place_holder_transparent)
        )
    }
}

/**
 * Keys 1 to 5 only. Ratings 1 and 2 share one option set, 3 and 4 share another, and 5 has its
 * own.
 */
private fun getOrderRatingSuggestion(): HashMap<Int, RatingSuggestion> {
    return hashMapOf(
        1 to getOrderRatingSuggestionFrom1and2(),
        2 to getOrderRatingSuggestionFrom1and2(),
        3 to getOrderRatingSuggestionFrom3and4(),
        4 to getOrderRatingSuggestionFrom3and4(),
        5 to getOrderRatingSuggestionFrom5()
    )
}

/**
 * Option set for ratings 1 and 2: three problem choices under one question.
 */
internal fun getOrderRatingSuggestionFrom1and2(): RatingSuggestion {
    return RatingSuggestion(
        question = "What disappointed you?",
        options = arrayListOf(
            "Poor food quality",
            "Less portion size",
            "Bad packaging"
        )
    )
}

/**
 * Option set for ratings 3 and 4: four areas that could improve.
 */
private fun getOrderRatingSuggestionFrom3and4(): RatingSuggestion {
    return RatingSuggestion(
        question = "What could have been better?",
        options = arrayListOf(
            "Food quantity",
            "Packaging",
            "Taste",
            "Value for money"
        )
    )
}

/**
 * Option set for a 5-star rating: three things the user liked.
 */
private fun getOrderRatingSuggestionFrom5(): RatingSuggestion {
    return RatingSuggestion(
        question = "What did you like the most?",
        options = arrayListOf(
            "Food quantity",
            "Packaging",
            "Taste"
        )

    )
}

@Preview(showBackground = false)
@Composable
private fun OrderDetailsRatingHeaderContentPreview() {
    // The theme wraps an empty body, so this preview renders no header content.
    FoodTheme {
    }
}
