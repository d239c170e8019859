/*
 * Renders a card where the customer rates the delivery partner, picks reasons tied to the chosen
 * star count, and sees a note when a tip was given. The star value lives in local state seeded
 * from orderDetails. It picks one of three fixed question sets through getPartnerRatingSuggestion,
 * so one and two stars share a set and three and four share another. Toggled reasons collect in a
 * state list that is emptied on every star change. Each toggle reports the question and a snapshot
 * of the reasons through onSuggestionCheck, while onRate fires only when a drag or press on the
 * bar finishes. TipBodyContent lays out tipList as chips, each reporting its Tip through onTip,
 * and DottedDivider draws the separator before the tipped notice.
 */
package com.quararo.food.ui.order.rating

import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RatingInterval
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.sample.OrderDetailDummyData
import com.quararo.food.data.network.entity.ui.RatingSuggestion
import com.quararo.food.data.network.entity.ui.Tip
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import java.util.HashMap
import java.util.Locale

/**
 * Takes the star score as a Float through onRate. Chosen reasons come back as the current question
 * text plus the full list of checked options, not as a single change.
 */
@Composable
fun DeliveryPartnerRatingCard(
    modifier: Modifier = Modifier,
    orderDetails:  OrderDetails,
    onRate: (Float) -> Unit,
    onSuggestionCheck: (question: String, answers: List<String>) -> Unit,
    onTip: (Tip) -> Unit
) {
    // Starts from the stored partner rating, or 0f when the rating info or its rating is null.
    // remember has no key, so a later orderDetails with a different rating does not reset the bar.
    var rating by remember { mutableFloatStateOf(orderDetails.deliveryPartnerRatingInfo?.rating?: 0f) }
    // Being a state list, every add or remove recomposes RateQuestionAnswer with the new
    // selection. The rating bar clears it on each change so that answers to one star level's
    // question are not kept under another question.
    var checkedSuggestions = remember { mutableStateListOf<String>() }

    ElevatedCard (
        modifier = modifier.fillMaxWidth(),
        shape = FoodTheme.shapes.extraLarge,
        elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.elevation5)
    ) {
        Column (
            modifier = Modifier
                .padding(CustomFoodPadding.padding8)
        ) {
            Row(

            ) {
                Icon (
                    painter = painterResource(id = R.drawable.ic_delivery_40dp),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp).size(CustomFoodDimension.size24)
                )
                // The title sits beside the delivery icon, and the name Text below it is indented
                // by padding32 rather than placed inside this Row.
                Content(true) {
                    Text(
                        text = "Rate your delivery partner",
                        color = FoodTheme.colorScheme.inverseOnSurface,
                        style = FoodTheme.typography.bodyMedium,
                        fontWeight = FontWeight.W500,
                    )
                }
            }

            // Falls back to an empty string when status data, partner info or name is missing, so
            // the line still takes up space.
            Text(
                text = orderDetails.statusData?.deliveryGuyInfo?.name?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = CustomFoodPadding.padding32),
                color = FoodTheme.colorScheme.outline,
                style = FoodTheme.typography.titleSmall
            )

            //rating bar
            RatingBar(
                rating = rating,
                painterEmpty = painterResource(R.drawable.ic_star_unfilled_small),
                painterFilled = painterResource(R.drawable.ic_star_filled_small),
                modifier = Modifier.padding(vertical = CustomFoodPadding.padding16),
                gestureStrategy = GestureStrategy.DragAndPress,
                space = CustomFoodDimension.size24,
                itemSize = CustomFoodDimension.size24,
                ratingInterval = RatingInterval.Full,
                allowZeroRating = false,
                onRatingChangeFinished = {
                    onRate(it)
                },
                onRatingChange = {
                    checkedSuggestions.clear()
                    rating = it
                }
            )

            // Whole-star steps with zero disallowed give integer values, so toInt loses nothing.
            // Example: 4f gives key 4 and the "What could have been better?" set. The start value
            // 0f gives key 0, which the map lacks, so no question shows until the user rates. The
            // map is rebuilt on every recomposition.
            getPartnerRatingSuggestion()[rating.toInt()]?.let { ratingSuggestion ->

                //rating question/answers
                RateQuestionAnswer(
                    ratingSuggestion = ratingSuggestion,
                    selectedData = checkedSuggestions,
                    onClick = { isChecked, answer ->

                        checkedSuggestions = checkedSuggestions.apply {
                            // isChecked is the state before the tap: an unchecked option is added
                            // and a checked one removed. apply returns the same list, so the
                            // assignment keeps the same state object, and toList below passes the
                            // caller a copy that later toggles do not change.
                            if (!isChecked)
                                add(answer)
                            else
                                remove(answer)
                        }
                        onSuggestionCheck(ratingSuggestion.question, checkedSuggestions.toList())
                    }
                )
            }

            //tip section
            if (orderDetails.statusData?.isTipped == true){
                // The tipped section appears only when isTipped is exactly true; a null status or
                // null flag hides it.
                DottedDivider()

                Row {
                    Content(false) {
                        Text(
                            text = "You tipped your delivery partner",
                            color = FoodTheme.colorScheme.inverseOnSurface,
                            style = FoodTheme.typography.bodyMedium,
                        )
                    }
                    // Color.Unspecified stops Icon from tinting, so the multicolour drawable keeps
                    // its own colours.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_partying_face_24dp),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 4.dp).padding(start = CustomFoodPadding.padding8),
                        tint = Color.Unspecified
                    )
                }
                Text(
                    text = stringResource(R.string.the_tip_goes_to_delivery_partner),
                    modifier = Modifier.fillMaxWidth(),
                    color = CustomFoodColor.midBlack,
                    style = FoodTheme.typography.bodySmall,
                )
            }


        }
    }
}

/**
 * Uses the sample order and no-op callbacks so the card can render in the IDE preview without a
 * view model.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    FoodTheme {
        DeliveryPartnerRatingCard(
            orderDetails = OrderDetailDummyData.INSTANCE.data,
            onRate = {_ ->

            },
            onSuggestionCheck = { _, _ ->

            } ,
            onTip = {},
        )
    }
}

/**
 * Shows a heading naming the partner, or an empty name when none is present. Below it come the tip
 * note and a horizontal row of chips built from tipList in list order.
 */
@Composable
private fun TipBodyContent(
    orderDetails: OrderDetails,
    onTip: (Tip) -> Unit
) {
    Text(
        text = stringResource(R.string.add_a_tip_to_thank, orderDetails.statusData?.deliveryGuyInfo?.name?: ""),
        modifier = Modifier.fillMaxWidth(),
        color = FoodTheme.colorScheme.onSurface,
        style = FoodTheme.typography.titleSmall
    )

    Text(
        text = stringResource(R.string.the_tip_goes_to_delivery_partner),
        modifier = Modifier.fillMaxWidth(),
        color = CustomFoodColor.midBlack,
        style = FoodTheme.typography.bodySmall
    )

    LazyRow(
        modifier = Modifier.padding(top = CustomFoodPadding.padding12).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding16)
    ) {

        // The index is used only to give the first chip extra start padding of padding4; every
        // other chip gets a plain Modifier.
        itemsIndexed(tipList) { index, tip ->

            val modifier = if (index == 0) Modifier.padding(start = CustomFoodPadding.padding4).also { Modifier.then(it) } else Modifier

            // In tipList only the 30 entry is marked popular. Its chip is wrapped in a centred
            // Column so the label sits under it.
            if (tip.isPopular) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    SuggestionChip(modifier, tip, onTip)
                    // Uppercasing with Locale.ROOT keeps the label's casing the same whatever the
                    // device language.
                    Text(
                        text = stringResource(R.string.popular).uppercase(Locale.ROOT),
                        modifier = Modifier.padding(top = CustomFoodPadding.padding8),
                        color = FoodTheme.colorScheme.primary,
                        style = FoodTheme.typography.labelSmall
                    )
                }
            } else {
                SuggestionChip(modifier, tip, onTip)
            }
        }
    }
}

@Composable
private fun SuggestionChip(
    modifier: Modifier,
    tip: Tip,
    onTip: (Tip) -> Unit,
){
    // The fully qualified name calls the Material 3 chip. A bare SuggestionChip here would resolve
    // to this private function and call itself.
    androidx.compose.material3.SuggestionChip(
        onClick = {onTip(tip)},
        label = {
            Text(
                text = tip.name,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(vertical = CustomFoodPadding.padding12),
                color = FoodTheme.colorScheme.onBackground,
                style = FoodTheme.typography.bodyMedium
            )
        },
        modifier = modifier,
        shape = FoodTheme.shapes.large,
        colors = SuggestionChipDefaults.suggestionChipColors(containerColor = Color.Transparent),
        elevation = SuggestionChipDefaults.suggestionChipElevation(elevation = CustomFoodDimension.size4),
        border = SuggestionChipDefaults.suggestionChipBorder(
            enabled = true,
            borderColor = FoodTheme.colorScheme.surfaceVariant,
            disabledBorderColor = FoodTheme.colorScheme.outlineVariant,
            borderWidth = CustomFoodDimension.size1
        )
    )
}

/**
 * Fixed tips carry their amount in value. The custom entry has value 0 and isCustom set, so its
 * amount is not taken from this list.
 */
val tipList = listOf(
    Tip(
        name = "\uD83D\uDE0A₹20",
        value = 20,
        icon = R.drawable.emoji_gift
    ),
    Tip(
        name = "\uD83D\uDE03₹30",
        value = 30,
        isPopular = true,
        icon = R.drawable.emoji_gift
    ),
    Tip(
        name = "\uD83D\uDE0D₹50",
        value = 50,
        icon = R.drawable.emoji_gift
    ),
    Tip(
        name = "\uD83C\uDF81 Custom",
        value = 0,
        isCustom = true,
        icon = R.drawable.emoji_gift
    )
)


/**
 * The box is one dp high and fills the width, and DottedShape with an eight-step horizontal
 * pattern shapes its background into dots. padding comes before background, so the vertical
 * padding8 stays outside the drawn line.
 */
@Composable
private fun DottedDivider() {
    Box(
        modifier = Modifier
            .padding(vertical = CustomFoodPadding.padding8)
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
}

/**
 * Maps star counts 1 to 5 to question sets, with 1 and 2 sharing one builder and 3 and 4 another.
 * Any other key, such as 0, yields null from the lookup. Each call builds fresh RatingSuggestion
 * objects.
 */
private fun getPartnerRatingSuggestion(): HashMap<Int, RatingSuggestion>{
    return hashMapOf(
        1 to getPartnerRatingSuggestionFrom1and2(),
        2 to getPartnerRatingSuggestionFrom1and2(),
        3 to getPartnerRatingSuggestionFrom3and4(),
        4 to getPartnerRatingSuggestionFrom3and4(),
        5 to getPartnerRatingSuggestionFrom5()
    )
}

/**
 * Used for one and two stars; asks what went wrong, with three fixed options.
 */
private fun getPartnerRatingSuggestionFrom1and2() = RatingSuggestion(
    question = "What disappointed you?",
    options = listOf("Higher delivery time", "Rider behaviour", "Spamming with calls")
)

/**
 * Used for three and four stars; asks what could improve, with three fixed options.
 */
private fun getPartnerRatingSuggestionFrom3and4() = RatingSuggestion(
    question = "What could have been better?",
    options = listOf("Delivery time", "Attitude of rider", "Rider communication")
)

/**
 * Used only for five stars; asks what the customer liked, with three fixed options.
 */
private fun getPartnerRatingSuggestionFrom5() = RatingSuggestion(
    question = "What did you like the most?",
    options = listOf("Fast delivery", "Polite attitude", "Minimal calling")
)
