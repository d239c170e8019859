/*
 * Shows a checkout card where the user toggles delivery instructions and, once any is chosen,
 * whether to keep them for future orders. The instruction list comes from the flags held in
 * CartManager.deliveryInstructions and is mapped into display items by the private extension at
 * the bottom. Each checkbox writes its change back through CartManager and then re-reads whether
 * any flag is set, which decides if the save row appears. The save checkbox is stored in
 * FoodSharedPrefHelper under one fixed key.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.DeliveryInstructions
import com.quararo.food.data.network.entity.ui.DeliveryInstruction
import com.quararo.food.data.network.entity.ui.DeliveryInstructionType
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.pref.FoodSharedPrefHelper

@Composable
fun DeliveryInstructionCard() {
    // Read from the shared preference once, with true passed as the second argument; remember
    // keeps this value across recompositions, so later changes to the stored flag elsewhere are
    // not re-read while the card stays composed.
    var isSavedForFutureChecked by remember {
        mutableStateOf(
            FoodSharedPrefHelper.getBooleanData(
                "DELIVERY_INSTRUCTION_CHECK",
                true
            )
        )
    }
    // A snapshot, not an observation of CartManager; it changes only when a checkbox below
    // reassigns it, so a change made to the cart from outside this card does not show or hide the
    // save row by itself.
    var isAnySelected by remember { mutableStateOf(CartManager.deliveryInstructions.isAnySelected()) }
    // Rebuilt on every recomposition from the current cart flags, but each item's checked state
    // below comes from its own remembered value, not from this list.
    val deliveryInstructions = CartManager.deliveryInstructions.getDeliveryInstructions()

    OutlinedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CustomFoodPadding.defaultPadding),
        shape = FoodTheme.shapes.medium,
        elevation = CardDefaults.elevatedCardElevation(CustomFoodElevation.elevation5),
        border = BorderStroke(CustomFoodDimension.size1, FoodTheme.colorScheme.outline),
    ) {
        Column(
            modifier = Modifier
                .padding(top = CustomFoodPadding.defaultPadding)
        ) {
            Text(
                text = stringResource(R.string.add_delivery_instructions),
                modifier = Modifier.padding(start = CustomFoodPadding.defaultPadding),
                color = FoodTheme.colorScheme.onSurface,
                style = FoodTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(R.string.help_your_delivery_partner_reach_you_faster),
                modifier = Modifier.padding(start = CustomFoodPadding.defaultPadding),
                color = CustomFoodColor.midBlack,
                style = FoodTheme.typography.bodySmall,
            )
            Row(
                modifier = Modifier
                    .padding(top = CustomFoodPadding.defaultPadding)
                    .horizontalScroll(rememberScrollState())
            ) {
                // Each remember here is tied to its position in the loop; the list always has the
                // same five entries in the same order, so each checkbox keeps its own state across
                // recompositions.
                deliveryInstructions.forEachIndexed { index, item ->
                    var isChecked by remember { mutableStateOf(item.isSelected) }
                    // The padded modifier is built first, and apply runs the card with that
                    // modifier as this; apply's own result is dropped. The first card gets
                    // defaultPadding at the start and padding8 at the end, and every later card
                    // gets padding8 on both sides, so two neighbours sit 2 × padding8 apart.
                    Modifier
                        .then(
                            if (index == 0) {
                                Modifier.padding(
                                    start = CustomFoodPadding.defaultPadding,
                                    end = CustomFoodPadding.padding8
                                )
                            } else {
                                Modifier.padding(horizontal = CustomFoodPadding.padding8)
                            }
                        )
                        .apply {
                            ElevatedCard(
                                modifier = this
                                    .width(CustomFoodDimension.size86)
                                    .border(
                                        CustomFoodDimension.size1,
                                        FoodTheme.colorScheme.surface,
                                        FoodTheme.shapes.medium
                                    )
                                    .background(Color.White, FoodTheme.shapes.medium),
                                elevation = CardDefaults.elevatedCardElevation(CustomFoodElevation.defaultElevation)
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Color.Unspecified leaves the drawable's own colours
                                    // untouched, and the null description means the icon is not
                                    // read out on its own; the title text below names the option.
                                    Icon(
                                        painter = painterResource(item.icon),
                                        contentDescription = null,
                                        modifier = Modifier.padding(start = CustomFoodPadding.padding8),
                                        tint = Color.Unspecified,
                                    )
                                    // The order inside onCheckedChange matters: the cart is
                                    // updated first, so isSelected-style recomputation reads the
                                    // new flag. For example, unticking the only selected option
                                    // makes isAnySelected false in the same callback, hiding the
                                    // save row. The local isChecked is set last so the box redraws
                                    // with the new value.
                                    Checkbox(
                                        checked = isChecked,
                                        onCheckedChange = {
                                            CartManager.updateDeliveryInstructions(
                                                item.deliveryInstructionType,
                                                it
                                            )
                                            isAnySelected =
                                                CartManager.deliveryInstructions.isAnySelected()
                                            isChecked = it
                                        },
                                        modifier = Modifier.padding(0.dp),
                                        colors = CheckboxDefaults.colors(
                                            checkedColor = FoodTheme.colorScheme.primary,
                                            uncheckedColor = FoodTheme.colorScheme.primary
                                        )
                                    )
                                }
                                // minLines and maxLines are both 2, so a one-line title such as
                                // "Pet at home" takes the same height as a longer one, and the
                                // cards in the row line up; anything longer than two lines is cut
                                // with an ellipsis.
                                Text(
                                    text = item.title,
                                    modifier = Modifier.padding(
                                        start = CustomFoodPadding.padding8,
                                        end = CustomFoodPadding.padding8,
                                        bottom = CustomFoodPadding.padding12
                                    ),
                                    color = FoodTheme.colorScheme.onSurface,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    minLines = 2,
                                    style = FoodTheme.typography.titleSmall,
                                )
                            }
                        }
                }
            }
            // The save option is offered only while at least one instruction is ticked; otherwise
            // the spacer keeps the same bottom gap the row would have left.
            if (isAnySelected) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each toggle is written to the preference at once under the same key read at
                    // the top, so the stored value and the on-screen box stay the same.
                    Checkbox(
                        checked = isSavedForFutureChecked,
                        onCheckedChange = {
                            FoodSharedPrefHelper.saveData(
                                "DELIVERY_INSTRUCTION_CHECK",
                                it
                            )
                            isSavedForFutureChecked = it
                        },
                        colors = CheckboxDefaults.colors(
                            checkedColor = FoodTheme.colorScheme.primary,
                            uncheckedColor = FoodTheme.colorScheme.primary
                        )
                    )
                    Text(
                        text = "Save for all orders at this address",
                        modifier = Modifier.padding(end = CustomFoodPadding.defaultPadding),
                        style = FoodTheme.typography.bodySmall,
                    )
                }
            } else {
                Spacer(
                    modifier = Modifier.height(CustomFoodPadding.defaultPadding)
                )
            }
        }
    }
}

/**
 * Renders the real card inside the theme, so it reads CartManager and FoodSharedPrefHelper just as
 * it does at run time.
 */
@Preview
@Composable
fun DeliveryInstructionCardPreview() {
    FoodTheme {
        DeliveryInstructionCard()
    }
}

/**
 * Builds the five options in a fixed order, each pairing one boolean of DeliveryInstructions with
 * its title, icon and DeliveryInstructionType. The type is what the checkbox callback passes to
 * CartManager, so a new option needs a new entry here with a matching flag and type.
 */
@Composable
private fun DeliveryInstructions.getDeliveryInstructions(): List<DeliveryInstruction> {
    return listOf(
        DeliveryInstruction(
            title = "Leave at door",
            icon = R.drawable.ic_door_24dp,
            isSelected = leaveAtDoor,
            deliveryInstructionType = DeliveryInstructionType.LEAVE_AT_DOOR
        ),
        DeliveryInstruction(
            title = "Leave with guard",
            icon = R.drawable.ic_security_worker_24dp,
            isSelected = leaveWithGuard,
            deliveryInstructionType = DeliveryInstructionType.LEAVE_WITH_GUARD
        ),
        DeliveryInstruction(
            title = "Avoid calling",
            icon = R.drawable.ic_phone_off_24dp,
            isSelected = avoidCalling,
            deliveryInstructionType = DeliveryInstructionType.AVOID_CALLING
        ),
        DeliveryInstruction(
            title = "Don't ring the bell",
            icon = R.drawable.ic_notification_off_24dp,
            isSelected = noRingBell,
            deliveryInstructionType = DeliveryInstructionType.NO_RING_BELL
        ),
        DeliveryInstruction(
            title = "Pet at home",
            icon = R.drawable.ic_pet_24dp,
            isSelected = pets,
            deliveryInstructionType = DeliveryInstructionType.PET_AT_HOME
        )
    )
}
