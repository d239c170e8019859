/*
 * Holds shared composables for the complete-address bottom sheet. Four of them render a string
 * resource as a field label in a TextStyle the caller supplies. The fifth draws the whole sheet
 * with fixed inputs and empty callbacks, so it shows up on screen without any surrounding state.
 */
package com.quararo.food.ui.location

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address

object CompleteAddressBottomSheetSingletons {
    /**
     * The caller passes the style in, so each label takes on whatever TextStyle the field applies.
     * The four label lambdas differ only in which string resource they show.
     */
    @JvmField
    val lambda_1: @Composable (TextStyle) -> Unit = { style ->
        Text(
            text = stringResource(R.string.flat_house_no_building),
            style = style
        )
    }

    @JvmField
    val lambda_2: @Composable (TextStyle) -> Unit = { style ->
        Text(
            text = stringResource(R.string.floor_title),
            style = style
        )
    }

    @JvmField
    val lambda_3: @Composable (TextStyle) -> Unit = { style ->
        Text(
            text = stringResource(R.string.landmark_title),
            style = style
        )
    }

    @JvmField
    val lambda_4: @Composable (TextStyle) -> Unit = { style ->
        Text(
            text = stringResource(R.string.location_type),
            style = style
        )
    }

    /**
     * The sheet state starts Expanded but still allows partial expansion. The Address sets only
     * its id, and every callback is empty, so dismissing, choosing current location or saving has
     * no effect.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmField
    val lambda_5: @Composable () -> Unit = {
        CompleteAddressBottomSheet(
            modalSheetState = SheetState(skipPartiallyExpanded = false, initialValue = SheetValue.Expanded),
            address = Address(addressId = "123"),
            onDismiss = {},
            onCurrentLocationSelected = {},
            onAddressSaved = {}
        )
    }
}
