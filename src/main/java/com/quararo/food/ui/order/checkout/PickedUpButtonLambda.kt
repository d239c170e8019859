/*
 * Bottom-slot content for the pickup-recipient sheet: a full-width save-details button and a
 * bottom spacer. It reads the name and phone states written by PickedUpNameLambda and
 * PickedUpPhoneLambda. When clicked, it builds a Recipient from their current text and hands it to
 * onSave.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.Recipient
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.SystemBottomSpacer
import com.quararo.food.ui.theme.CustomFoodPadding
import java.util.Locale

internal class PickedUpButtonLambda(private val onSave:(Recipient) -> Unit, private val name: MutableState<TextFieldValue>, private val phoneNo: MutableState<TextFieldValue>):@Composable (ColumnScope) -> Unit{
    @Composable
    override fun invoke(scope: ColumnScope) {
        FoodButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding12),
            text = stringResource(id = R.string.save_details).uppercase(Locale.ROOT),

            // Saving is only allowed once a full 10-digit phone number is entered
            enabled = phoneNo.value.text.length == 10,
            onClick = {
                onSave(Recipient(name = name.value.text, phoneNo = phoneNo.value.text))
            })
        SystemBottomSpacer()
    }
}
