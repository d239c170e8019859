/*
 * Keeps three fixed composable lambdas for the detailed review sheet: a hint text whose style
 * comes from the caller, an icon drawn inside a row, and a self-contained sheet setup. The last
 * one creates a sheet state, opens the sheet from an effect, and passes sample arguments with
 * callbacks that do nothing.
 */
package com.quararo.food.ui.order.orderdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import kotlinx.coroutines.CoroutineScope

internal object ComposableSingletonsDetailedReviewBottomSheet {

  /**
   * The caller decides the text style, and only the string comes from resources.
   */
  val lambda_1: @Composable (TextStyle) -> Unit = { style: TextStyle ->
    Text(
        text = stringResource(R.string.describe_your_experience),
        style = style,
    )
  }

  val lambda_2: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.AddCircle,
        contentDescription = null,
        modifier = Modifier.size(size = CustomFoodDimension.size20),
        tint = FoodTheme.colorScheme.secondary
    )
  }

  /**
   * Opt-in is required because the modal sheet state API is marked experimental in Material 3.
   */
  @OptIn(ExperimentalMaterial3Api::class)
  val lambda_3: @Composable () -> Unit = {
    val sheetState = rememberModalBottomSheetState()
    // Suspending sheet call, remembered per sheet state and launched in an effect keyed on it
    val onShow: suspend CoroutineScope.() -> Unit = remember(sheetState) {
      { sheetState.show() }
    }
    LaunchedEffect(sheetState, block = onShow)
    DetailedReviewBottomSheet(
        modalSheetState = sheetState,
        orderId = "fhdgjf",
        onDismiss = {},
        onSubmit = { _, _, _ -> }
    )
  }
}
