/*
 * Renders an order's bill as a column of priced rows with Jetpack Compose. BillDetailsView and
 * BillDetailsExpressView read lists and totals from a BillDetails and hand each PriceBreakUp to
 * PriceBreakupRow, which picks the row's color and text style and decides whether to attach an
 * info icon. Tapping that icon opens a balloon whose ToolTipContent lists a second group of
 * charges picked by the row's type. The balloon's button closes it through a window reference
 * captured when the icon's anchor composes. Dotted spacers close off the charge blocks and the
 * grand total.
 */
package com.quararo.food.ui.order

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.order.AppliedCouponData
import com.quararo.food.data.network.entity.ui.BillDetails
import com.quararo.food.data.network.entity.ui.PriceBreakUp
import com.quararo.food.data.network.entity.ui.PriceBreakUpType
import com.quararo.food.ui.component.BalloonDefault
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.HtmlText
import com.quararo.food.ui.component.dish.PriceInfo
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.ui.theme.LightThemeFoodColor
import com.skydoves.balloon.compose.BalloonWindow

/**
 * Compact bill: subtotal, then each displayItemBill entry, then grand total, with a dotted line
 * before and after the grand total; it has no coupon, promo text or platform fee rows.
 */
@Composable
fun BillDetailsExpressView(
    modifier: Modifier = Modifier,
    billDetails: BillDetails
) {

    Column(modifier = modifier) {
        PriceBreakupRow(
            billDetails = billDetails,
            priceBreakUp = billDetails.subTotal
        )

        // An empty displayItemBill leaves only the subtotal and grand total rows.
        billDetails.displayItemBill.forEach { priceBreakUp ->
            PriceBreakupRow(
                billDetails = billDetails,
                priceBreakUp = priceBreakUp
            )
        }
        DottedSpacer()

        PriceBreakupRow(
            billDetails = billDetails,
            priceBreakUp = billDetails.grandTotal
        )
        DottedSpacer()
    }
}

/**
 * Full bill in a fixed order: item charges, an optional coupon line, subtotal, optional delivery
 * promo text, other charges, the platform fee line, then grand total, with dotted lines between
 * the blocks.
 */
@Composable
fun BillDetailsView(
    modifier: Modifier = Modifier,
    billDetails: BillDetails,
    coupon: AppliedCouponData?
) {

    Column(modifier = modifier) {
        billDetails.itemCharges.forEach { priceBreakUp ->
            PriceBreakupRow(
                billDetails = billDetails,
                priceBreakUp = priceBreakUp
            )
        }

        // The coupon line appears only for a non-null coupon whose value is at least 1, so a
        // coupon worth 0 adds no row.
        if (coupon != null && coupon.value >= 1) {
            PromoCodeLabel(coupon)
        }

        DottedSpacer()

        PriceBreakupRow(
            billDetails = billDetails,
            priceBreakUp = billDetails.subTotal
        )

        // A null or empty deliveryPromo skips the promo text and both spacers around it.
        billDetails.deliveryPromo?.let {
            if (it.isNotEmpty()) {
                Spacer(modifier = Modifier.height(CustomFoodDimension.size4))
                // The promo string is rendered as HTML, and the hex color string is parsed by
                // Android's Color.parseColor into an ARGB int before being wrapped as a Compose
                // color.
                HtmlText(
                    html = billDetails.deliveryPromo ?: "",
                    color = ComposeColor(Color.parseColor("#A66A8B"))
                )
                Spacer(modifier = Modifier.height(CustomFoodDimension.size12))
            }
        }

        billDetails.otherCharges.forEach { priceBreakUp ->
            PriceBreakupRow(
                billDetails = billDetails,
                priceBreakUp = priceBreakUp
            )
        }
        // The platform fee label takes no data and shows the same row for every bill.
        PlatFormFeeLabel()
        DottedSpacer()

        PriceBreakupRow(
            billDetails = billDetails,
            priceBreakUp = billDetails.grandTotal
        )
        DottedSpacer()
    }
}

@Composable
private fun DottedSpacer() {
    // A full-width bar one size1 unit tall whose background is clipped to DottedShape with step
    // size4, so the outline color is drawn as a dotted rule.
    Spacer(
        modifier = Modifier
            .height(CustomFoodDimension.size1)
            .fillMaxWidth()
            .background(
                color = FoodTheme.colorScheme.outlineVariant,
                shape = DottedShape(step = CustomFoodDimension.size4)
            )
    )
}

@Composable
fun PlatFormFeeLabel() {
    // Label and amount are pushed to opposite edges by SpaceBetween.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = CustomFoodDimension.size2),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = "Platform Fee",
            style = FoodTheme.typography.bodyMedium,
            color = LightThemeFoodColor.primary
        )
        Text(
            text = "- ₹0.00",
            style = FoodTheme.typography.bodyMedium,
            color = LightThemeFoodColor.primary
        )
    }
}

@Composable
private fun PriceBreakupRow(
    billDetails: BillDetails,
    priceBreakUp: PriceBreakUp
) {
    // The title Text below has weight 1f, so it takes the spare width and pushes the amount to the
    // row's end.
    Row(modifier = Modifier.padding(vertical = CustomFoodPadding.padding4)) {
        // PROMO and COIN_REDEEM are deductions: they get the primary color here and a "- " prefix
        // before the amount further down.
        val negatives = listOf(PriceBreakUpType.PROMO, PriceBreakUpType.COIN_REDEEM)
        // The `in negatives` branch is tested first; the three total types use onSurface and every
        // other type falls to midBlack.
        val textColor = when (priceBreakUp.type) {
            in negatives -> FoodTheme.colorScheme.primary
            PriceBreakUpType.GRAND_TOTAL -> FoodTheme.colorScheme.onSurface
            PriceBreakUpType.SUB_TOTAL -> FoodTheme.colorScheme.onSurface
            PriceBreakUpType.SUB_TOTAL_TOOL_TIP -> FoodTheme.colorScheme.onSurface
            else -> CustomFoodColor.midBlack
        }

        // Totals, and any row whose style field is "b", use titleMedium; everything else uses
        // bodyMedium. For example, a TAX row with style "b" is drawn in titleMedium.
        val style =
            if (priceBreakUp.type !in listOf(
                    PriceBreakUpType.SUB_TOTAL,
                    PriceBreakUpType.SUB_TOTAL_TOOL_TIP,
                    PriceBreakUpType.GRAND_TOTAL
                ) && priceBreakUp.style != "b"
            ) {
                FoodTheme.typography.bodyMedium
            } else {
                FoodTheme.typography.titleMedium
            }
        // Only TAX, DELIVERY_FEE and SUB_TOTAL_TOOL_TIP rows get the info icon and its tooltip.
        val showTooltip = priceBreakUp.type in listOf(
            PriceBreakUpType.TAX,
            PriceBreakUpType.DELIVERY_FEE,
            PriceBreakUpType.SUB_TOTAL_TOOL_TIP
        )
        Text(
            modifier = Modifier.weight(1f, true),
            style = style,
            color = textColor,
            text = buildAnnotatedString {
                append(priceBreakUp.title)
                if (showTooltip) {
                    append(" ")
                    // The id "icon" has to match the key in the inlineContent map below, or the
                    // placeholder has nothing to draw.
                    appendInlineContent(id = "icon", alternateText = "[icon]")
                }
            },
            inlineContent = if (showTooltip) {
                // The icon sits in a 20sp square placeholder centered on the text line, so it
                // scales with the user's font size.
                mapOf(
                    "icon" to InlineTextContent(
                        Placeholder(
                            width = 20.sp,
                            height = 20.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                        )
                    ) {
                        // Set once the anchor is composed so the tooltip's button can dismiss it
                        var balloonWindow: BalloonWindow? = null
                        // BalloonDefault passes its BalloonWindow to the anchor lambda, and the
                        // tooltip's button uses that window to dismiss itself.
                        BalloonDefault(
                            balloonContent = {
                                ToolTipContent(
                                    details = billDetails,
                                    up = priceBreakUp,
                                    onClick = { balloonWindow?.dismiss() }
                                )
                            }
                        ) {
                            // The window is stored while the anchor composes, which is before the
                            // user can tap the icon.
                            balloonWindow = it
                            // A tap shows the balloon above the icon.
                            FoodIconButton(onClick = { it.showAlignTop() }) {
                                Icon(
                                    Icons.Filled.Info,
                                    contentDescription = null,
                                    tint = CustomFoodColor.darkGrey
                                )
                            }
                        }
                    }
                )
            } else {
                // Rows without a tooltip pass no inline content.
                emptyMap()
            }
        )
        // A delivery fee row shows strikeAmount as the original price and formattedAmount as the
        // offer price, both in the row's style.
        if (priceBreakUp.type == PriceBreakUpType.DELIVERY_FEE) {
            PriceInfo(
                originalCost = priceBreakUp.strikeAmount.toString(),
                offerCost = priceBreakUp.formattedAmount,
                textColor = CustomFoodColor.darkGrey,
                strikeTextStyle = style,
                textStyle = style
            )
        } else {

            Text(
                style = style,
                color = textColor,
                text = buildString {
                    // The sign comes first, then the rupee symbol. For example, if formattedAmount
                    // is "50.00", a PROMO row reads "- ₹50.00" and a SUB_TOTAL row reads "₹50.00".
                    if (priceBreakUp.type in negatives) append("- ")
                    append("₹")
                    append(priceBreakUp.formattedAmount)
                }
            )
        }
    }
}

@Composable
fun PromoCodeLabel(
    coupon: AppliedCouponData
) {
    // Shows the coupon code on the left and its deduction on the right, both in
    // LightThemeFoodColor.primary.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = buildString {
                append("Promo - ")
                append(coupon.code)
            },
            style = FoodTheme.typography.bodyMedium,
            color = LightThemeFoodColor.primary
        )
        Text(
            text = buildString {
                append("- ₹")
                // The value is appended as is, with no decimal formatting, so value 1000 reads "-
                // ₹1000" rather than "- ₹1000.00".
                append(coupon.value)
            },
            style = FoodTheme.typography.bodyMedium,
            color = LightThemeFoodColor.primary
        )
    }
}

/**
 * Preview only: every charge list is empty and the coupon SAVEBIG is worth 1000, so the promo line
 * renders above the subtotal.
 */
@Preview
@Composable
fun Sample() {
    BillDetailsView(
        billDetails = BillDetails(
            itemCharges = listOf(),
            taxAndCharges = listOf(),
            deliveryFeeCharges = listOf(),
            expressOtherCharges = listOf(),
            otherCharges = listOf(),
            grandTotal = PriceBreakUp(
                type = PriceBreakUpType.COIN_REDEEM,
                title = "", amount = 100.0
            ),
            subTotal = PriceBreakUp(
                type = PriceBreakUpType.COIN_REDEEM,
                title = "", amount = 100.0
            )
        ),
        coupon = AppliedCouponData(
            code = "SAVEBIG",
            value = 1000
        )
    )
}

@Composable
private fun ToolTipContent(
    details: BillDetails,
    up: PriceBreakUp,
    onClick: () -> Unit
) {
    // The end padding keeps the amounts clear of the balloon's edge.
    Column(
        modifier = Modifier.padding(
            end = CustomFoodPadding.padding4
        )
    ) {
        // A SUB_TOTAL_TOOL_TIP tooltip uses the pricing string as its heading; other types reuse
        // the row title.
        Text(
            text = if (up.type == PriceBreakUpType.SUB_TOTAL_TOOL_TIP) stringResource(R.string.pricing) else up.title,
            style = FoodTheme.typography.titleMedium,
            color = CustomFoodColor.paleBlue
        )
        // The explanatory paragraph is left out for SUB_TOTAL_TOOL_TIP. TAX gets one string
        // resource, and every other type gets the other.
        if (up.type != PriceBreakUpType.SUB_TOTAL_TOOL_TIP) {
            Text(
                text = when (up.type) {
                    PriceBreakUpType.TAX -> stringResource(R.string.yumzy_has_no_control)
                    else -> stringResource(R.string.amount_fully_goes)
                },
                modifier = Modifier.padding(
                    top = CustomFoodPadding.padding12
                ),
                style = FoodTheme.typography.titleSmall,
                color = FoodTheme.colorScheme.surfaceVariant
            )
        }
        (when (up.type) {
            // The breakdown list follows the row type: TAX uses taxAndCharges, SUB_TOTAL_TOOL_TIP
            // uses expressOtherCharges, and anything else uses deliveryFeeCharges. Since only
            // PriceBreakupRow calls this, the else branch is reached only by DELIVERY_FEE.
            PriceBreakUpType.TAX -> details.taxAndCharges
            PriceBreakUpType.SUB_TOTAL_TOOL_TIP -> details.expressOtherCharges
            else -> details.deliveryFeeCharges
        }).forEach { priceBreakUp ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = CustomFoodPadding.padding12),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    modifier = Modifier.weight(1f, true),
                    text = priceBreakUp.title,
                    style = FoodTheme.typography.bodyMedium,
                    color = CustomFoodColor.paleBlue
                )
                // DISPLAY entries show their value text, or nothing when it is null, instead of an
                // amount. Other entries show "₹ " plus formattedAmount, with a space after the
                // symbol, unlike the main rows.
                Text(
                    text = (if (priceBreakUp.type == PriceBreakUpType.DISPLAY) priceBreakUp.value.orEmpty() else "₹ ${priceBreakUp.formattedAmount}"),
                    style = FoodTheme.typography.bodyMedium,
                    color = CustomFoodColor.paleBlue,
                    textAlign = TextAlign.End
                )
            }
        }
        // The button text is uppercased at runtime, and its click calls the dismiss callback
        // passed in from PriceBreakupRow.
        FoodButton(
            modifier = Modifier.fillMaxWidth().padding(top = CustomFoodPadding.padding12),
            text = "Okay".uppercase(),
            colors = FoodButtonDefaults.buttonColors(),
            onClick = { onClick() }
        )
    }

}
