/*
 * Builds the checkout bottom sheets that collect extra order details: special cooking
 * instructions, a custom tip, the order mode, and the person who will pick up the order. Each
 * public sheet wraps its content in FoodBottomSheetDialog with the caller's SheetState. Typed
 * values live in state remembered inside the sheet content and reach the caller only through the
 * save button, or through a row tap for order mode. No sheet here hides itself after saving, so
 * closing is left to the caller's callbacks. The file-level opt-in is needed because SheetState
 * and the sheet APIs are experimental in Material3.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.quararo.food.ui.order.checkout

import android.text.TextUtils
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.data.network.entity.ui.Recipient
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

/**
 * Lets the user edit a free-text cooking note, prefilled from cookingInstruction. onSave receives
 * the current text, which may be empty, because the save button does no validation.
 */
@Composable
fun CookingInstructionsBottomSheet(
    state: SheetState,
    cookingInstruction: String = "",
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    FoodBottomSheetDialog(
        modalSheetState = state,
        contentPadding = PaddingValues(0.dp),
        onDismiss = { onDismiss() },
        dragHandle = null
    ) {
        // Remembered without keys inside the sheet content, so cookingInstruction is read only
        // when the content first enters composition. Later changes to the parameter do not
        // overwrite what the user has typed.
        var cookingText by remember { mutableStateOf(TextFieldValue(cookingInstruction)) }
        Text(
            text = stringResource(R.string.special_cooking_instructions),
            modifier = Modifier.padding(CustomFoodPadding.padding16),
            color = FoodTheme.colorScheme.onBackground,
            style = FoodTheme.typography.titleMedium
        )
        HorizontalDivider()
        // Builds a three-part notice where only the middle phrase uses the heavy 12 style in the
        // onBackground colour. The space appended to each of the first two parts keeps the words
        // from running together across the style boundary.
        val notice = buildAnnotatedString {
            append(stringResource(R.string.the_restaurant_will_try_their_best) + " ")
            withStyle(
                CustomFoodTextStyle.textStyleHeavy12.toSpanStyle()
                    .copy(color = FoodTheme.colorScheme.onBackground)
            ) {
                append(stringResource(R.string.no_cancellation_or_refund) + " ")
            }
            append(stringResource(R.string.will_be_possible_if_your_request_is_not_met))
        }
        Row(modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)) {
            Icon(
                painter = painterResource(id = R.drawable.ic_info_white_16dp),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = CustomFoodPadding.defaultPadding)
                    .size(CustomFoodDimension.size24),
                tint = Color.Black
            )
            Content(true) {
                Text(text = notice)
            }
        }
        // The label shows only while the field is empty, so it disappears once any character is
        // typed. The limit of 100 is handed to FoodTextField as maxLength.
        FoodTextField(
            value = cookingText,
            onValueChange = { cookingText = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.defaultPadding),
            label = {
                if (cookingText.text.isEmpty()) {
                    Text(text = stringResource(R.string.special_cooking_instructions))
                }
            },
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = FoodTheme.colorScheme.outline),
            maxLength = 100
        )
        // The counter is computed from the live text length against a fixed 100, so typing "no
        // onions" shows "9 / 100". If the maxLength passed to the field changes, this literal must
        // change with it.
        Text(
            text = "${cookingText.text.length} / 100",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CustomFoodPadding.padding8)
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            color = CustomFoodColor.midBlack,
            textAlign = TextAlign.End,
            style = FoodTheme.typography.labelSmall
        )
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CustomFoodPadding.padding24),
            shape = RectangleShape,
            colors = CardDefaults.cardColors(containerColor = FoodTheme.colorScheme.primary),
            elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
        ) {
            // Passes the raw text unchanged to onSave, including any leading or trailing spaces.
            TextButton(
                onClick = { onSave(cookingText.text) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = stringResource(R.string.save))
            }
        }
    }
}

/**
 * Preview with an empty instruction, a fresh sheet state and no-op callbacks.
 */
@Composable
@Preview(showBackground = true)
private fun CookingInstructionsBottomSheetPreview() {
    FoodTheme {
        CookingInstructionsBottomSheet(
            state = rememberModalBottomSheetState(),
            cookingInstruction = "",
            onDismiss = { },
            onSave = { }
        )
    }
}

/**
 * Collects a tip amount as text and passes it to onSave exactly as typed. The field has a "$"
 * prefix, a number keyboard and a maxLength of 4. No parsing or emptiness check happens here, so
 * an empty string can reach onSave.
 */
@Composable
fun CustomTipBottomSheet(
    state: SheetState,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    FoodBottomSheetDialog(
        modalSheetState = state,
        contentPadding = PaddingValues(0.dp),
        onDismiss = { onDismiss() },
        dragHandle = null
    ) {
        // There is no initial-value parameter, unlike the cooking sheet, so the field starts empty
        // whenever this content enters composition and a previously saved tip is not shown again.
        var tipText by remember { mutableStateOf(TextFieldValue("")) }
        Text(
            text = stringResource(R.string.you_can_help_make_their_day),
            modifier = Modifier.padding(CustomFoodPadding.padding16),
            color = FoodTheme.colorScheme.onBackground,
            style = FoodTheme.typography.titleMedium
        )
        HorizontalDivider()
        FoodTextField(
            value = tipText,
            onValueChange = { tipText = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodPadding.padding24
                ),
            label = { Text(text = stringResource(R.string.you_can_help_make_their_day)) },
            prefix = { Text(text = "$") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = FoodTheme.colorScheme.outline),
            maxLength = 4
        )
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CustomFoodPadding.padding24),
            shape = RectangleShape,
            colors = CardDefaults.cardColors(containerColor = FoodTheme.colorScheme.primary),
            elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
        ) {
            // The caller receives a String rather than a number, so converting it and handling
            // empty or non-numeric input is left to onSave.
            TextButton(
                onClick = { onSave(tipText.text) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = stringResource(R.string.save))
            }
        }
    }
}

/**
 * Preview with a fresh sheet state and no-op callbacks.
 */
@Composable
@Preview(showBackground = true)
private fun CustomTipPreview() {
    FoodTheme {
        CustomTipBottomSheet(
            state = rememberModalBottomSheetState(),
            onDismiss = { },
            onSave = { }
        )
    }
}

/**
 * Lists both order types as radio rows. A choice is marked here and reported through
 * onValueChange.
 */
@Composable
fun OrderModeBottomSheet(
    orderModeBottomSheetState: SheetState,
    selectedType: OrderType,
    canSelfPickup: Boolean = false,
    onDismiss: () -> Unit,
    onValueChange: (OrderType) -> Unit
) {
    // Unlike the other three sheets, this one does not pass dragHandle, so FoodBottomSheetDialog's
    // default handle is used.
    FoodBottomSheetDialog(
        modalSheetState = orderModeBottomSheetState,
        contentPadding = PaddingValues(0.dp),
        onDismiss = { onDismiss() }
    ) {
        // Seeded once from selectedType and reassigned on each choice, so the radio marks
        // follow the latest tap.
        var type by remember { mutableStateOf(selectedType) }
        Text(
            text = stringResource(R.string.order_mode),
            modifier = Modifier.padding(CustomFoodPadding.padding16),
            color = FoodTheme.colorScheme.onBackground,
            style = FoodTheme.typography.titleMedium
        )
        HorizontalDivider()
        // The delivery row is always enabled, and only the self-pickup row depends on
        // canSelfPickup. Each row updates the local mark before reporting the choice to the
        // caller.
        OrderModes(
            type = OrderType.DELIVERY,
            isSelected = type == OrderType.DELIVERY,
            onValueChange = { type = it; onValueChange(it) }
        )
        // When canSelfPickup is false, this row still shows as selected if selectedType was
        // SELF_PICKUP, but taps on the row and on its radio are ignored.
        OrderModes(
            type = OrderType.SELF_PICKUP,
            isEnabled = canSelfPickup,
            isSelected = type == OrderType.SELF_PICKUP,
            onValueChange = { type = it; onValueChange(it) }
        )
    }
}

/**
 * Draws one radio row for the given order type, with the title and a muted subtitle combined in a
 * single Text. Both the whole row and the radio itself report type through onValueChange, and
 * isEnabled disables both of them.
 */
@Composable
private fun OrderModes(
    type: OrderType,
    isEnabled: Boolean = true,
    isSelected: Boolean = true,
    onValueChange: (OrderType) -> Unit
) {
    // Both when expressions list every OrderType case and have no else branch. Adding a new
    // OrderType entry therefore fails compilation here until a title and subtitle are added for
    // it.
    val title = when (type) {
        OrderType.DELIVERY -> R.string.delivery
        OrderType.SELF_PICKUP -> R.string.self_pickup
    }
    val subtitle = when (type) {
        OrderType.DELIVERY -> R.string.our_trusted_delivery_partner_will
        OrderType.SELF_PICKUP -> R.string.grab_your_order_directly
    }
    val text = buildAnnotatedString {
        append(stringResource(title))
        // A blank line separates the title from the subtitle. The subtitle span overrides only the
        // colour, switching to midBlack, on top of the Text's bodyMedium style.
        append("\n\n")
        withStyle(
            FoodTheme.typography.bodyMedium.toSpanStyle().copy(color = CustomFoodColor.midBlack)
        ) {
            append(stringResource(subtitle))
        }
    }
    // clickable is applied before padding, so the padded area is part of the tap target.
    Row(
        modifier = Modifier
            .clickable(enabled = isEnabled) {
                onValueChange.invoke(type)
            }
            .padding(CustomFoodPadding.defaultPadding)
    ) {
        // The radio's own onClick repeats the row's callback, so tapping the circle selects the
        // same way as tapping the row.
        RadioButton(
            selected = isSelected,
            onClick = {
                onValueChange.invoke(type)
            },
            modifier = Modifier
                .size(CustomFoodDimension.size20)
                .padding(top = CustomFoodPadding.padding8),
            enabled = isEnabled
        )
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = CustomFoodPadding.defaultPadding),
            color = FoodTheme.colorScheme.onBackground,
            style = FoodTheme.typography.bodyMedium
        )
    }
}

/**
 * Collects the name and phone number of another person picking up the order, prefilled from
 * recipient when one is given. Save calls onSave with a new Recipient only when both fields are
 * non-empty.
 */
@Composable
fun PickedUpByAnotherBottomSheet(
    state: SheetState,
    recipient: Recipient? = null,
    onDismiss: () -> Unit,
    onSave: (Recipient) -> Unit
) {
    FoodBottomSheetDialog(
        modalSheetState = state,
        contentPadding = PaddingValues(0.dp),
        onDismiss = { onDismiss() },
        dragHandle = null
    ) {
        // Each field falls back to an empty string when recipient is null. Like the other sheets,
        // these values are remembered, so they are read only on first composition.
        var name by remember { mutableStateOf(TextFieldValue(recipient?.name ?: "")) }
        var phone by remember { mutableStateOf(TextFieldValue(recipient?.phoneNo ?: "")) }
        // The context is captured during composition because the toasts are shown from the click
        // lambda, where composition locals cannot be read.
        val context = LocalContext.current
        Text(
            text = stringResource(R.string.someone_else_picking_up_the_order),
            modifier = Modifier.padding(CustomFoodPadding.padding16),
            color = FoodTheme.colorScheme.onBackground,
            style = FoodTheme.typography.titleMedium
        )
        HorizontalDivider()
        Row(modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)) {
            Icon(
                painter = painterResource(id = R.drawable.ic_info_white_16dp),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = CustomFoodPadding.defaultPadding)
                    .size(CustomFoodDimension.size24),
                tint = Color.Black
            )
            Content(true) {
                Text(text = stringResource(R.string.someone_else_picking_up_the_order))
            }
        }
        FoodTextField(
            value = name,
            onValueChange = { name = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(CustomFoodPadding.defaultPadding),
            label = { Text(text = stringResource(R.string.name)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = FoodTheme.colorScheme.outline)
        )
        // A number keyboard and a maxLength of 10 are passed to the field, but no pattern or
        // length check runs on save, so any non-empty text is accepted.
        FoodTextField(
            value = phone,
            onValueChange = { phone = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(CustomFoodPadding.defaultPadding),
            label = { Text(text = stringResource(R.string.phone_number)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = FoodTheme.colorScheme.outline),
            maxLength = 10
        )
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CustomFoodPadding.defaultPadding),
            shape = RectangleShape,
            colors = CardDefaults.cardColors(containerColor = FoodTheme.colorScheme.primary),
            elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
        ) {
            // The checks run in order and the name is checked first, so with both fields empty
            // only the name toast appears. TextUtils.isEmpty treats only zero-length text as
            // empty, so a name made only of spaces passes.
            TextButton(
                onClick = {
                    if (TextUtils.isEmpty(name.text)) {
                        Toast.makeText(context, R.string.recipient_name_empty, Toast.LENGTH_SHORT).show()
                    } else if (TextUtils.isEmpty(phone.text)) {
                        Toast.makeText(context, R.string.recipient_phone_no_empty, Toast.LENGTH_SHORT).show()
                    } else {
                        // The Recipient is built from the raw field texts, without trimming.
                        onSave(Recipient(name.text, phone.text))
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = stringResource(R.string.save_details))
            }
        }
    }
}

/**
 * With recipient left null, both fields render empty.
 */
@Composable
@Preview(showBackground = true)
private fun PickedUpByAnotherBottomSheetPreview() {
    FoodTheme {
        PickedUpByAnotherBottomSheet(
            state = rememberModalBottomSheetState(),
            onDismiss = { },
            onSave = { }
        )
    }
}
