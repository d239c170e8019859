/*
 * Renders the checkout tip picker, made of a horizontal row of fixed-amount chips plus a Custom
 * chip and, under it, a save-tip-for-next-order checkbox. TipCard works out which chip is selected
 * from pendingOrder.tipAmount and keeps the chosen amount in checkedValue. It passes that amount
 * down to every SuggestionChip, which resets its own selected flag from it. A chip click reports
 * the tip's amount, or 0 when deselecting, and TipCard stores it and forwards it to the caller. An
 * unselected Custom chip only calls showBottomSheet, and the checkbox both reads and writes
 * CartManager.isTipSavedForFuture.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.data.network.entity.ui.Tip
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.CartManager

@Composable
fun TipCard(
    pendingOrder: PendingOrder,
    onClicked: (Int) -> Unit,
    showBottomSheet: () -> Unit
) {
    // Rebuilt on every composition, so each isSelected follows the current tipAmount. Custom
    // counts as selected for any amount other than 0, 20, 30 and 50, for example 40. Its value -1
    // is then what checkedValue holds, but SuggestionChip never sends -1 through onClicked.
    val tips = arrayOf(
        Tip(
            "₹20",
            20,
            isSelected = pendingOrder.tipAmount == 20,
            icon = R.drawable.emoji_smiling
        ),
        Tip(
            "₹30",
            30,
            true,
            isSelected = pendingOrder.tipAmount == 30,
            icon = R.drawable.emoji_grinning
        ),
        Tip(
            "₹50",
            50,
            isSelected = pendingOrder.tipAmount == 50,
            icon = R.drawable.emoji_heart
        ),
        Tip(
            "Custom",
            -1,
            isSelected = pendingOrder.tipAmount !in listOf(0, 20, 30, 50),
            isCustom = true,
            icon = R.drawable.emoji_gift
        )
    )

    // Spreads the array into an ArrayList, which both seeds checkedValue and supplies the LazyRow
    // items.
    val tipList = arrayListOf(*tips)


    // Seeded from CartManager only on first composition. The checkbox below writes both this state
    // and CartManager.
    var isSavedForFutureChecked by remember { mutableStateOf(CartManager.isTipSavedForFuture) }
    var checkedValue by remember(pendingOrder.tipAmount) {
        // Reseeded whenever pendingOrder.tipAmount changes, because remember is keyed on it.
        // For example, tipAmount 30 gives 30, 40 gives -1 (the Custom value), and 0 finds no
        // selected chip and gives 0.
        mutableIntStateOf(tipList.find { it.isSelected }?.value ?: 0)
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth(1f),
            contentPadding = PaddingValues(horizontal = CustomFoodPadding.defaultPadding),
            horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
        ) {
            // No item keys are given, so the four chips are identified by their position in
            // tipList.
            items(tipList) { value: Tip ->
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Setting checkedValue before onClicked re-keys the remember in every chip at
                    // once. For example, picking 50 while 30 is selected clears the 30 chip
                    // without it being clicked.
                    SuggestionChip(value, checkedValue, {
                        checkedValue = it
                        onClicked(it)
                    }, { showBottomSheet() })
                    // Only tips whose isPopular is set get the R.string.popular label, uppercased,
                    // beneath the chip.
                    if (value.isPopular) {
                        Text(
                            text = stringResource(R.string.popular).uppercase(),
                            modifier = Modifier.padding(top = CustomFoodPadding.padding4),
                            color = FoodTheme.colorScheme.onSurface,
                            style = FoodTheme.typography.labelSmall
                        )
                    }
                }
            }
        }

        // Hidden when no tip is chosen (0), and shown for the fixed amounts and for Custom, whose
        // checkedValue is -1.
        if (checkedValue != 0)
            Row(
                modifier = Modifier.padding(
                    start = CustomFoodPadding.padding8,
                    top = CustomFoodPadding.padding4
                ), horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Writing to CartManager as well as to local state keeps the flag after this
                // composable leaves composition.
                Checkbox(
                    checked = isSavedForFutureChecked,
                    onCheckedChange = {
                        CartManager.isTipSavedForFuture = it
                        isSavedForFutureChecked = it
                    },
                    colors = CheckboxDefaults.colors(
                        FoodTheme.colorScheme.onSurface,
                        FoodTheme.colorScheme.onSurface
                    )
                )
                Text(
                    text = stringResource(R.string.save_tip_for_next_order),
                    style = FoodTheme.typography.bodyMedium
                )
            }
    }
}

/**
 * Draws one tip as a filter chip and turns a click into an amount: the tip's value when the chip
 * becomes selected, 0 when it is deselected. The custom tip differs only when unselected, where a
 * click opens the bottom sheet instead of selecting.
 */
@Composable
fun SuggestionChip(
    tip: Tip,
    checkedValue: Int,
    onClicked: (Int) -> Unit,
    showBottomSheet: () -> Unit
) {
    // Reset whenever checkedValue changes. In between, it changes only through this chip's own
    // clicks.
    var selected by remember(checkedValue) {
        mutableStateOf(tip.value == checkedValue)
    }
    FilterChip(
        selected = selected,
        onClick = {
            if (tip.isCustom) {
                // An unselected custom tip asks for its amount first
                if (!selected) {
                    showBottomSheet()
                    // Leaves without toggling or calling onClicked, so both selected and
                    // checkedValue stay unchanged here.
                    return@FilterChip
                }
                // Reached only when the custom chip is already selected, so this always deselects
                // it and the call below sends 0, never -1.
                selected = !selected
            } else {
                // For example, clicking the unselected 20 chip makes selected true and sends 20,
                // and clicking it again sends 0.
                selected = !selected
            }
            onClicked(if (selected) tip.value else 0)
        },
        label =
        {
            Text(
                text = tip.name,
                modifier = Modifier.padding(vertical = CustomFoodPadding.padding12),
                style = FoodTheme.typography.labelMedium
            )
        },
        leadingIcon =
        {
            Icon(
                painter = painterResource(id = tip.icon),
                contentDescription = null,
                modifier = Modifier.size(CustomFoodDimension.size12),
                tint = androidx.compose.ui.graphics.Color.Unspecified
            )
        },
        trailingIcon = {},
        shape = FoodTheme.shapes.small,
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = FoodTheme.colorScheme.onSurface,
            labelColor = FoodTheme.colorScheme.onSurfaceVariant,
            selectedLabelColor = androidx.compose.ui.graphics.Color.White,
            containerColor = androidx.compose.ui.graphics.Color.White
        ),
        elevation = FilterChipDefaults.filterChipElevation(elevation = CustomFoodDimension.size4),
        border = FilterChipDefaults.filterChipBorder(
            enabled = true, selected = selected,
            borderColor = FoodTheme.colorScheme.surface,
            borderWidth = CustomFoodDimension.size1
        )
    )
}
