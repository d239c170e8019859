/*
 * Shows two checkout dialogs: one confirming an applied coupon and its savings, and one warning
 * that the selected outlet is far away. Each wraps its content in a Compose Dialog whose
 * onDismissRequest is the caller's onDismiss. The caller decides whether a dialog is shown by
 * composing it or not, so each callback only reports the user's choice and the caller must stop
 * composing the dialog to close it. The coupon dialog reads only the code and the savings amount
 * from CouponData.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.CardDefaults as r5_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.CouponData
import com.quararo.food.ui.component.CouponAppliedAnimation
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodOutlinedButton
import com.quararo.food.ui.component.dashedBorder
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Back press, a tap outside and the Proceed button all end in the same onDismiss call, so the
 * caller handles a single path for every way out.
 */
@Composable
fun CouponAppliedDialog(data: CouponData, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        OutlinedCard(shape = FoodTheme.shapes.large) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier =
                    Modifier
                        .background(r_2.White)
                        .padding(CustomFoodPadding.defaultPadding),
            ) {
                // A null contentDescription marks the icon as decorative, and an Unspecified tint
                // keeps the drawable's own colors instead of the current content color.
                Icon(
                    painter = painterResource(R.drawable.ic_tag_36dp),
                    contentDescription = null,
                    tint = r_2.Unspecified,
                )
                // Locale.ROOT keeps the uppercase text the same on every device, so
                // locale-specific case rules such as the Turkish dotted i do not change it.
                Text(
                    "Hurray".uppercase(Locale.ROOT),
                    style = FoodTheme.typography.headlineLarge,
                    color = FoodTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = CustomFoodPadding.defaultPadding),
                )
                // The coupon code is quoted as is; a code of SAVE50 reads 'SAVE50' applied
                // successfully.
                Text(
                    "'${data.code}' applied successfully",
                    style = FoodTheme.typography.bodyLarge,
                    color = FoodTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(vertical = CustomFoodPadding.defaultPadding),
                )
                // A zero-width transparent border drops the card's solid outline so that only the
                // dashed border from the modifier is drawn.
                OutlinedCard(
                    colors = r5_2.cardColors(containerColor = CustomFoodColor.paleGrey),
                    shape = FoodTheme.shapes.large,
                    border = androidx.compose.foundation.BorderStroke(0.dp, r_2.Transparent),
                    modifier =
                        Modifier
                            .fillMaxWidth(1f)
                            .dashedBorder(
                                strokeWidth = CustomFoodDimension.size2,
                                color = FoodTheme.colorScheme.outlineVariant,
                                cornerRadiusDp = CustomFoodDimension.size16,
                            ),
                ) {
                    // The savings amount is converted to Float and shown with two decimals after
                    // the rupee sign, so 40 becomes ₹ 40.00. No Locale is passed, so the decimal
                    // separator follows the device's default locale.
                    Text(
                        String.format("\u20b9 %.2f", data.savingsAmount.toFloat()),
                        style = FoodTheme.typography.headlineLarge,
                        color = CustomFoodColor.green,
                        modifier =
                            Modifier
                                .padding(top = CustomFoodPadding.padding8)
                                .align(Alignment.CenterHorizontally),
                    )
                    // fillMaxWidth together with TextAlign.Center centers this wrapped line across
                    // the card, while the amount above is centered with align inside the card's
                    // column.
                    Text(
                        stringResource(R.string.savings_with_this_coupon),
                        style = FoodTheme.typography.bodySmall,
                        color = CustomFoodColor.midBlack,
                        modifier =
                            Modifier
                                .fillMaxWidth(1f)
                                .padding(bottom = CustomFoodPadding.padding8),
                        textAlign = TextAlign.Center,
                    )
                }
                // Proceed reuses onDismiss, so pressing it has the same effect as closing the
                // dialog any other way.
                FoodButton(
                    text = stringResource(R.string.proceed).uppercase(Locale.ROOT),
                    onClick = onDismiss,
                    modifier = Modifier.padding(top = CustomFoodPadding.padding24).fillMaxWidth(1f),
                )
            }
        }
    }
    // This sits outside the Dialog block, so the animation is composed in the caller's layout next
    // to the dialog window rather than inside it, and it runs whenever this function is composed.
    CouponAppliedAnimation(Modifier)
}

@Preview
@Composable
private fun CouponDialogPreview() {
    FoodTheme {
    }
}

/**
 * Offers two choices. The outlined button sends the user to onAction to pick another outlet, and
 * both the filled Continue button and dismissing the dialog call onDismiss, so keeping the far
 * outlet and closing the dialog are indistinguishable to the caller.
 */
@Composable
fun OutletFarWarningDialog(onAction: () -> Unit, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        OutlinedCard(shape = FoodTheme.shapes.large) {
            // Content is start-aligned here, unlike the centered coupon dialog, because the texts
            // are a heading and an explanation.
            Column(
                horizontalAlignment = Alignment.Start,
                modifier =
                    Modifier
                        .background(r_2.White)
                        .padding(CustomFoodPadding.defaultPadding),
            ) {
                Text(
                    stringResource(R.string.selected_outlet_is_quite_far),
                    style = FoodTheme.typography.headlineLarge,
                    color = FoodTheme.colorScheme.onSurface,
                )
                Text(
                    stringResource(R.string.switch_to_a_nearby_outlet_instead),
                    style = FoodTheme.typography.bodyLarge,
                    color = FoodTheme.colorScheme.onSurface,
                    modifier =
                        Modifier
                            .fillMaxWidth(1f)
                            .padding(top = CustomFoodPadding.defaultPadding, bottom = CustomFoodPadding.padding24),
                )
                // remember keyed on onAction keeps one lambda instance across recompositions until
                // the callback itself changes, so the button sees a stable onClick.
                FoodOutlinedButton(
                    text = "Switch Outlet".uppercase(Locale.ROOT),
                    onClick = remember(onAction) { { onAction() } },
                    modifier = Modifier.fillMaxWidth(1f),
                )
                // Uses the same remember pattern keyed on onDismiss. The top padding separates the
                // two stacked full-width buttons.
                FoodButton(
                    text = stringResource(R.string._continue).uppercase(Locale.ROOT),
                    onClick = remember(onDismiss) { { onDismiss() } },
                    modifier = Modifier.padding(top = CustomFoodPadding.padding12).fillMaxWidth(1f),
                )
            }
        }
    }
}

/**
 * No-op callbacks let the dialog render in the preview without any caller state.
 */
@Preview
@Composable
private fun OutletFarWarningDialogPreview() {
    FoodTheme {
        OutletFarWarningDialog(
            onAction = {},
            onDismiss = {},
        )
    }
}
