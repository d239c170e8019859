package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

// Static composable content of the alternate phone number bottom sheet
internal object AddAlternatePhoneNoBottomSheetLambdas {
    /**
     * Explanatory text for the sheet, inset on all sides by padding16 and drawn in midBlack with
     * the l text style.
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
