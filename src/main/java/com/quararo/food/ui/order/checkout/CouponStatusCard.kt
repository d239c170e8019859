/*
 * Draws a checkout card that shows one coupon and links to the full coupon list. When a coupon is
 * given, the card shows its description, its code (worded and coloured by whether it is applied),
 * an Apply or Remove button, and a dotted divider. A "view all coupons" button sits below in every
 * case. The card holds no state: it reads `coupon` and `isEnableApplyButton` on each recomposition
 * and reports taps through the two callbacks, so the caller must supply a new `CouponData` to
 * change what is shown.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.CardDefaults as r5_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.CouponData
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.FoodButtonDefaults
import com.quararo.food.ui.component.FoodIconText
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.graphics.Color as r_2

/**
 * With `coupon` null only the view-all button is drawn. `isEnableApplyButton` defaults to false,
 * so the Apply/Remove button stays disabled unless the caller passes true. `onCouponApply`
 * receives the same coupon whether the tap means apply or remove, so the caller must read
 * `coupon.isApplied` to tell them apart.
 */
@Composable
fun CouponStatusCard(
    modifier: Modifier=Modifier,
    coupon: CouponData?,
    isEnableApplyButton: Boolean=false,
    onCouponApply: (data:CouponData) -> Unit,
    onViewAllCoupon: () -> Unit
) {

    // The caller's `modifier` is used only on this outer card. Every inner element starts from a
    // fresh `Modifier`, so outside padding or size never leaks inside.
    OutlinedCard(
        elevation = r5_2.outlinedCardElevation(CustomFoodElevation.elevation5),
        shape = FoodTheme.shapes.large,
        border = BorderStroke(
            CustomFoodDimension.size1,
            FoodTheme.colorScheme.primaryContainer
        ),
        modifier = modifier
    ) {

        // The gradient and horizontal padding sit on this column, so they cover both the coupon
        // section and the view-all button.
        Column( modifier = Modifier
            .background(
                brush = CustomFoodColor.lightPinkGradientVertical
            )
            .padding(
                horizontal = CustomFoodPadding.defaultPadding
            )
        ) {
            // This null check smart-casts `coupon` to non-null for the whole block, so the fields
            // below are read without `?.`.
            if (coupon != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    // `weight(1f)` gives the text column all width the button does not use. This
                    // keeps the button at the end even when the description wraps to several
                    // lines.
                    Column(
                        modifier = Modifier
                            .padding(vertical = CustomFoodPadding.defaultPadding)
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // `Color.Unspecified` as tint keeps the drawable's own colours. The
                            // null content description leaves the icon out of accessibility
                            // output.
                            Icon(
                                painter = painterResource(R.drawable.ic_outlet_offer),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .size(CustomFoodDimension.size16),
                                tint = r_2.Unspecified
                            )

                            Content(true) {
                                Text(
                                    text = coupon.description,
                                    modifier = Modifier
                                        .padding(start = CustomFoodPadding.padding8),
                                    color = FoodTheme.colorScheme.onSurface,
                                    style = FoodTheme.typography.titleMedium
                                )
                            }
                        }

                        // The start padding indents the code line under the description instead of
                        // under the icon.
                        Text(
                            text = coupon.isApplied.let {
                                if (it) {
                                    stringResource(
                                        R.string.code_applied,
                                        coupon.code
                                    )
                                } else {

                                    stringResource(
                                        R.string.code,
                                        coupon.code
                                    )
                                }

                            },
                            modifier = Modifier
                                .padding(start = CustomFoodPadding.padding24),
                            color = coupon.isApplied.let {
                                if (it) {
                                    CustomFoodColor.green
                                } else {
                                    CustomFoodColor.midBlack
                                }

                            },
                            style = CustomFoodTextStyle.textStyleHeavy12
                        )
                    }

                    // The label is chosen from `isApplied` and then uppercased, so an applied
                    // coupon shows the uppercased "remove" text. The zero content padding keeps
                    // the button's height down to its text so the row stays compact.
                    FoodTextButton(
                        text = coupon.isApplied.let {
                            if (it) {
                                stringResource(R.string.remove)
                            } else {
                                stringResource(R.string.apply)
                            }

                        }.uppercase(),
                        onClick = {
                            onCouponApply(coupon)
                        },
                        enabled = isEnableApplyButton,
                        contentPadding = PaddingValues(0.dp)
                    )
                }

                // The divider is drawn only under a coupon, so it never shows above the button
                // alone. The dotted shape clips the outline colour into dashes across a
                // one-unit-high, full-width strip.
                Spacer(
                    modifier = Modifier
                        .background(
                            color = FoodTheme.colorScheme.outlineVariant,
                            shape = DottedShape(CustomFoodDimension.size8, Direction.Horizontal)
                        )
                        .height(CustomFoodDimension.size1)
                        .fillMaxWidth()
                )
            }

            // The transparent container lets the gradient show through the button. The full width
            // makes the whole strip tappable, and every tap calls `onViewAllCoupon` with no
            // arguments.
            TextButton(
                shape = FoodTheme.shapes.large,
                colors = FoodButtonDefaults.textButtonColors(
                    containerColor = r_2.Transparent,
                    contentColor = FoodTheme.colorScheme.secondary,
                ),
                contentPadding = PaddingValues(
                    all = CustomFoodPadding.defaultPadding
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                onClick = { onViewAllCoupon() },
                content = {
                    Row(

                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End,
                        modifier = Modifier
                    ) {

                        // The text is framed by an offer icon before it and an arrow after it,
                        // with `padding12` between each drawable and the text.
                        FoodIconText(
                            text = stringResource(R.string.view_all_coupons),
                            leadingDrawable = R.drawable.ic_offer,
                            trailingDrawable = R.drawable.ic_arrow_right_rounded_24dp,
                            drawablePadding = CustomFoodPadding.padding12,
                            textStyle = CustomFoodTextStyle.textStyleHeavy14
                        )
                    }
                }
            )
        }

    }
}


/**
 * Wraps the card in `FoodTheme` so theme colours, shapes and typography resolve. The sample coupon
 * has an empty description and code "ITCF77". `isEnableApplyButton` is not passed, so its default
 * of false renders the button disabled. Both callbacks are empty, so taps do nothing here.
 */
@Composable
internal fun CouponStatusCardPreview(){
    FoodTheme(
        content = {
            CouponStatusCard(
                modifier = Modifier
                    .padding(
                        horizontal = CustomFoodPadding.defaultPadding
                    ),
                coupon = CouponData(
                    title = "Id", description = "",
                    code = "ITCF77"
                ),
                onCouponApply = {

                },
                onViewAllCoupon = {

                }
            )
        }
    )
}
