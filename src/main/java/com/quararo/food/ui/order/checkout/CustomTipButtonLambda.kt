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
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.SystemBottomSpacer
import com.quararo.food.ui.theme.CustomFoodPadding
import java.util.Locale

internal class CustomTipButtonLambda(private val onSave:(Int) -> Unit, private val textField: MutableState<TextFieldValue>): @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Disabled while the field is empty. On click the current text is converted with toIntOrNull and
        // a valid Int is passed to onSave. The label is uppercased with Locale.ROOT so it does not
        // vary with device language.
        FoodButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding12),
            text = stringResource(id = R.string.proceed).uppercase(Locale.ROOT),
            enabled = textField.value.text.isNotEmpty(),
            onClick = {
                textField.value.text.toIntOrNull()?.let { onSave(it) }
            })
        // Comes after the button so it sits beneath it in the column.
        SystemBottomSpacer()
    }
}
