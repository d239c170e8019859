/*
 * Shows a modal bottom sheet where the user enters an alternate phone number and saves it. The
 * number is held only in local Compose state. The caller receives it through onSave once the field
 * holds exactly ten characters. The caller also supplies the sheet state and gets dismiss events
 * back through onDismiss. The object at the end holds two stand-alone composable lambdas: an info
 * text and a required-field label.
 */
package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.SheetState as r8_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.SystemBottomSpacer
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2
import java.util.Locale
import androidx.compose.ui.text.TextStyle
import com.quararo.food.ui.theme.CustomFoodColor

/**
 * The caller owns the sheet state and any hiding of the sheet, because neither callback touches it
 * here. onSave may fire on every click while the button is enabled, so repeated taps deliver the
 * same text more than once.
 */
@Composable
internal fun AddAlternatePhoneNoBottomSheet(
    state: r8_2,
    phoneNo: String = "",
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
) {
    // Padding is zeroed so the bottom card can span the full width, while inner items add their
    // own horizontal padding. The children below stack in order: title, divider, info row, input
    // field, then the save card.
    FoodBottomSheetDialog(
        modalSheetState = state,
        contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
        onDismiss = { onDismiss() },
        dragHandle = null,
    ) {
        // The remember call has no key, so phoneNo seeds the field only on first composition. A
        // later phoneNo passed while the sheet is shown does not replace what the user typed. A
        // ten-character phoneNo makes the save button enabled right away.
        var textField by remember {
            mutableStateOf(TextFieldValue(phoneNo))
        }
        Text(
            modifier = Modifier
                .padding(CustomFoodPadding.padding16),
            text = stringResource(R.string.alternate_number),
            color = FoodTheme.colorScheme.onSurface,
            style = FoodTheme.typography.titleLarge,
        )
        HorizontalDivider()
        Row(
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.Top,
        ) {
            // The top padding is applied twice, giving 4.dp plus the default padding. This roughly
            // lines the icon up with the first line of the text beside it.
            Icon(
                painter = painterResource(id = R.drawable.ic_info_white_16dp),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .padding(
                        top = CustomFoodPadding.defaultPadding,
                    )
                    .size(CustomFoodDimension.size24),
                tint = r_2.Black,
            )
            Content(true) {
                Text(
                    text = "Your alternate number will only be used in case of ongoing order emergencies",
                )
            }
        }
        var hasFocus by remember {
            mutableStateOf(false)
        }
        // Every edit replaces textField whole, keeping the cursor and selection along with the
        // text. The "+91" is only a visual label and is never part of textField.text.
        FoodTextField(
            modifier = Modifier
                .onFocusChanged { focusState ->
                    hasFocus = focusState.hasFocus
                }
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(vertical = CustomFoodPadding.defaultPadding),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
            ),
            label = {
                Text(
                    modifier = Modifier
                        .padding(
                            end = 8.dp,
                        ),
                    text = "+91",
                )
            },
            value = textField,
            onValueChange = { newPhoneNo ->
                textField = newPhoneNo
            },
            maxLength = 10,
        )
        // The button's enabled flag recomposes with every edit. For example, 9 characters leave it
        // disabled, and 10 enable it. onSave then receives textField.text as typed, with no prefix
        // added.
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = CustomFoodPadding.padding24,
                ),
            shape = RectangleShape,
            colors = CardDefaults.elevatedCardColors(
                containerColor = FoodTheme.colorScheme.background,
            ),
            elevation = CardDefaults.elevatedCardElevation(CustomFoodElevation.defaultElevation),
            content = {
                FoodButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = CustomFoodPadding.defaultPadding,
                            vertical = CustomFoodPadding.padding12,
                        ),
                    text = stringResource(R.string.save_details).uppercase(Locale.ROOT),
                    enabled = textField.text.length == 10,
                    onClick = {
                        onSave(textField.text)
                    },
                )
                SystemBottomSpacer()
            },
        )
    }
}

// Static composable content of the alternate phone number bottom sheet
internal object AddAlternatePhoneNoBottomSheetLambdas {
    /**
     * Stored as a val in an object, this lambda is created once and shared by every place that
     * invokes it. It reads its string and typography at composition time, so it must run inside a
     * composition under FoodTheme.
     */
    val lambda_1: @Composable () -> Unit = {
        Text(
            stringResource(R.string.alter_phone_no_info),
            Modifier.padding(CustomFoodPadding.padding16),
            color = CustomFoodColor.midBlack,
            style = FoodTheme.typography.bodySmall
        )
    }

    // Label of the phone number field, marked as required
    val lambda_2: @Composable (TextStyle) -> Unit = {
        Text(stringResource(R.string.phone_number) + "*")
    }
}
