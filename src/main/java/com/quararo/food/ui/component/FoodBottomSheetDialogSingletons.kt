/*
 * Holds prebuilt composable lambdas that show FoodBottomSheetDialog with placeholder content.
 * lambda_3, lambda_5 and lambda_7 each build a dialog whose sheet state starts Expanded and whose
 * onDismiss is empty. Each passes one of lambda_2, lambda_4 or lambda_6 as its ColumnScope
 * content: a full-width Spacer painted in the theme's secondaryContainer color on a rectangle.
 * lambda_1 stands apart: it draws the sheet-close drawable as an icon, and no other lambda in this
 * object uses it.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2

/**
 * The properties are plain vals, set once when the object is first accessed; each lambda body runs
 * only when it is composed.
 */
internal object FoodBottomSheetDialogSingletons {
    /**
     * Tint Unspecified makes the Material3 Icon draw the drawable in its own colors, and the null
     * contentDescription marks it as decorative for accessibility services.
     */
    val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                R.drawable.ic_sheet_close
            ),
            contentDescription = null,
            tint = r_2.Unspecified
        )
    }
    /**
     * Unlike lambda_4 and lambda_6, this Spacer is sized with height(200.dp) rather than d().
     */
    val lambda_2: @Composable ColumnScope.() -> Unit = {
        Spacer(
            modifier = Modifier.background(
                color = FoodTheme.colorScheme.secondaryContainer,
                shape = RectangleShape
            ).height(
                200.dp
            ).fillMaxWidth(
                1.0f
            )
        )
    }
    /**
     * The sheet starts Expanded and the third argument rejects every state change, so it cannot
     * leave Expanded; onDismiss does nothing.
     */
    val lambda_3: @Composable () -> Unit = {
        FoodBottomSheetDialog(
            modalSheetState = SheetState(
                false,
                SheetValue.Expanded,
                { false }
            ),
            onDismiss = {},
            content = lambda_2
        )
    }
    /**
     * Identical to lambda_6; lambda_5 shows it as its sheet content.
     */
    val lambda_4: @Composable ColumnScope.() -> Unit = {
        Spacer(
            modifier = Modifier.background(
                color = FoodTheme.colorScheme.secondaryContainer,
                shape = RectangleShape
            ).d().fillMaxWidth(
                1.0f
            )
        )
    }
    /**
     * Built exactly like lambda_3 except that its content is lambda_4, so the two differ only in
     * the Spacer's modifier chain.
     */
    val lambda_5: @Composable () -> Unit = {
        FoodBottomSheetDialog(
            modalSheetState = SheetState(
                false,
                SheetValue.Expanded,
                { false }
            ),
            onDismiss = {},
            content = lambda_4
        )
    }
    /**
     * Used only as lambda_7's content.
     */
    val lambda_6: @Composable ColumnScope.() -> Unit = {
        Spacer(
            modifier = Modifier.background(
                color = FoodTheme.colorScheme.secondaryContainer,
                shape = RectangleShape
            ).d().fillMaxWidth(
                1.0f
            )
        )
    }
    /**
     * Differs from lambda_5 only by passing dragHandle = null; its content lambda_6 matches
     * lambda_4.
     */
    val lambda_7: @Composable () -> Unit = {
        FoodBottomSheetDialog(
            modalSheetState = SheetState(
                false,
                SheetValue.Expanded,
                { false }
            ),
            onDismiss = {},
            dragHandle = null,
            content = lambda_6
        )
    }
}
