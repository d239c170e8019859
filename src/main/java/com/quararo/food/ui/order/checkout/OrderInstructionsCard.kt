/*
 * Draws a checkout card with two tappable rows and a cutlery checkbox row, split by dotted
 * dividers. Results leave only through callbacks: each tappable row passes its own string resource
 * id to onClick, and the checkbox passes its toggled value to onCheckChanged. The card holds no
 * state of its own. The checkbox shows whatever isChecked the caller passes in, so the caller must
 * store the new value for the tick to change on screen.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quararo.food.R
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * onClick gets an Int rather than a row index, so callers must compare it with
 * R.string.add_more_items or R.string.add_cooking_instructions to tell which row was tapped.
 */
@Composable
fun OrderInstructionsCard(onClick: (Int) -> Unit, isChecked: Boolean, onCheckChanged: (Boolean) -> Unit) {
    // Padding comes first, so the shadow and the white background both sit inside the horizontal
    // margin. Shadow and background use the same large shape, so their corners line up.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CustomFoodPadding.defaultPadding
            )
            .shadow(
                elevation = CustomFoodDimension.size4,
                shape = FoodTheme.shapes.large,
                ambientColor = FoodTheme.colorScheme.inverseOnSurface
            )
            .background(
                color = Color.White,
                shape = FoodTheme.shapes.large
            )
    ) {
        // The clickable modifier comes before padding, so the whole padded row takes taps, not
        // just the text.
        Row(
            modifier = Modifier.clickableDebounce {
                // The resource id sent here is the same one shown as the row's label, so the label
                // and the onClick value stay paired.
                onClick(R.string.add_more_items)
            }.padding(CustomFoodPadding.defaultPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Content(true) {
                Text(text = stringResource(R.string.add_more_items))
            }

            // The 4.dp top padding nudges the arrow down inside the vertically centred row. The
            // arrow has no contentDescription, so the row's text is the only label it has.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.padding(top = 4.dp).size(CustomFoodDimension.size16),
                tint = CustomFoodColor.midBlack,
            )
        }
        // A 1-unit-high, full-width Spacer with a DottedShape background acts as a dotted divider
        // line, drawn in the same colour as the card's ambient shadow.
        Spacer(
            modifier = Modifier
                .background(
                    FoodTheme.colorScheme.inverseOnSurface,
                    DottedShape(CustomFoodDimension.size8, Direction.Horizontal)
                )
                .height(CustomFoodDimension.size1)
                .fillMaxWidth()
        )
        // Built the same way as the first row, differing only in the resource id it shows and
        // reports.
        Row(
            modifier = Modifier.clickableDebounce {
                onClick(R.string.add_cooking_instructions)
            }.padding(CustomFoodPadding.defaultPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Content(true) {
                Text(text = stringResource(R.string.add_cooking_instructions))
            }

            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.padding(top = 4.dp).size(CustomFoodDimension.size16),
                tint = CustomFoodColor.midBlack,
            )
        }
        Spacer(
            modifier = Modifier
                .background(
                    FoodTheme.colorScheme.inverseOnSurface,
                    DottedShape(CustomFoodDimension.size8, Direction.Horizontal)
                )
                .height(CustomFoodDimension.size1)
                .fillMaxWidth()
        )
        // This row is not clickable. Only the Checkbox responds to input, so tapping the text does
        // not toggle it.
        Row(
            modifier = Modifier
                .padding(
                    start = CustomFoodPadding.defaultPadding,
                    top = CustomFoodPadding.padding4,
                    end = CustomFoodPadding.padding4,
                    bottom = CustomFoodPadding.padding4
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text take all the space the Checkbox leaves, which pushes the
            // Checkbox to the end.
            Text(
                text = stringResource(R.string.don_t_send_cutlery_with_this_order),
                modifier = Modifier.weight(1f),
                color = FoodTheme.colorScheme.surface,
                style = FoodTheme.typography.titleSmall
            )
            // This is a controlled checkbox. A tap calls onCheckChanged with the negated value,
            // for example false to true, and the tick updates only when the caller passes the new
            // isChecked back in.
            Checkbox(
                checked = isChecked,
                onCheckedChange = { onCheckChanged(it) },
                colors = CheckboxDefaults.colors(
                    checkedColor = CustomFoodColor.green,
                    uncheckedColor = CustomFoodColor.green
                )
            )
        }
    }
}
