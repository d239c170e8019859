/*
 * Renders one rating question as a dotted divider, the question text and a wrapping row of option
 * chips. Selection lives in the caller's SnapshotStateList, which this code only reads: each
 * chip's look comes from whether the list contains its option, and a tap reports the option and
 * that flag through onClick. The caller must add or remove the option itself for a chip's look to
 * change, and such a change recomposes the chips.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.quararo.food.data.network.entity.ui.RatingSuggestion
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * FlowRow needs this opt-in. The three children are emitted with no wrapping container, so the
 * parent layout decides how they stack.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RateQuestionAnswer(
    ratingSuggestion: RatingSuggestion,
    selectedData: SnapshotStateList<String>,
    onClick: (Boolean, String) -> Unit
) {
    // Dotted divider above the question
    Spacer(
        modifier = Modifier
            .padding(vertical = CustomFoodPadding.padding8)
            .background(
                FoodTheme.colorScheme.outlineVariant,
                DottedShape(
                    CustomFoodDimension.size8, Direction.Horizontal
                )
            )
            .height(CustomFoodDimension.size1)
            .fillMaxWidth()
    )

    Text(
        text = ratingSuggestion.question,
        modifier = Modifier.fillMaxWidth(),
        color = FoodTheme.colorScheme.onSurface,
        style = FoodTheme.typography.titleMedium
    )

    // Chips wrap onto a new line when the width runs out. spacedBy sets only the horizontal gap,
    // so wrapped lines get no vertical spacing.
    FlowRow(
        modifier = Modifier
            .padding(top = CustomFoodPadding.defaultPadding)
            .fillMaxWidth(),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(CustomFoodPadding.padding8)
    ) {
        // Options are matched by string equality, so two equal option strings would show two chips
        // that are selected and deselected together.
        ratingSuggestion.options.forEach {
            // Reading the snapshot list here ties each chip's styling to later changes in the
            // caller's list.
            val isSelected = selectedData.contains(it)
            // A selected chip gets a darker border, a primaryContainer fill and no elevation. An
            // unselected chip gets the outline border, an inverseOnSurface fill and a raised
            // elevation of size2. RoundedCornerShape(50) is a percentage, which gives a pill
            // shape. The click passes the flag captured at composition: tapping a selected "Spicy"
            // calls onClick(true, "Spicy"), so the caller should remove that option.
            SuggestionChip(
                border = SuggestionChipDefaults.suggestionChipBorder(
                    enabled = true,
                    borderColor = if (isSelected) CustomFoodColor.midBlack else FoodTheme.colorScheme.outlineVariant,
                    disabledBorderColor = FoodTheme.colorScheme.outlineVariant,
                    borderWidth = CustomFoodDimension.size1
                ),
                shape = RoundedCornerShape(50),
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = if (isSelected) FoodTheme.colorScheme.primaryContainer else FoodTheme.colorScheme.inverseOnSurface
                ),
                elevation = if (isSelected) null else SuggestionChipDefaults.suggestionChipElevation(
                    elevation = CustomFoodDimension.size2
                ),
                onClick = { onClick(isSelected, it) },
                label = {
                    Text(
                        text = it,
                        color = FoodTheme.colorScheme.onBackground,
                        style = FoodTheme.typography.titleSmall,
                        modifier = Modifier.wrapContentSize()
                    )
                }
            )
        }
    }
}
