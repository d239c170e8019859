/*
 * Shows a scratch card's reward in a bottom sheet: the card is drawn at the top, then a header, a
 * scrollable body and a bottom action button, all read from a single ScratchCardApiModel.
 * ScratchCardBottomSheetDialog hosts the sheet and passes the model down through Content, which
 * lays out HeaderContent, BodyContent and BottomContent in that order. The only state is the
 * caller's SheetState and a local scroll state for the body. The promo code, expiry, details and
 * terms appear only for COUPON cards, and the button label switches on WALLET. Pressing the button
 * asks the sheet to dismiss before it hands the model back to the caller.
 */
package com.quararo.food.ui.profile.scratchcard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.ScratchCardApiModel
import com.quararo.food.data.network.entity.api.ScratchCardType
import com.quararo.food.ui.component.Content as FoodIconTextContent
import com.quararo.food.ui.component.Direction
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.SystemBottomSpacer
import com.quararo.food.ui.component.screenHeight
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalFormattedDate
import com.quararo.food.utilis.extension.copyToClipboard
import com.quararo.food.utilis.extension.getSaturationFilter
import java.util.Locale

@Composable
fun ScratchCardBottomSheetDialog(
    data: ScratchCardApiModel,
    modalSheetState: SheetState,
    onDismiss: () -> Unit,
    onButtonClick: (ScratchCardApiModel) -> Unit,
) {
    // Zero content padding and no drag handle let each section set its own insets, so the elevated
    // bottom card can run edge to edge.
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        onDismiss = onDismiss,
        contentPadding = PaddingValues(0.dp),
        dragHandle = null,
    ) {
            // With aspectRatio(1f, false), the width left after the 40 horizontal padding sets the
            // height, so the card is drawn square at whatever width the sheet gives it.
            ScratchCard(
                modifier = Modifier
                    .padding(horizontal = CustomFoodPadding.padding40, vertical = CustomFoodPadding.defaultPadding)
                    .aspectRatio(1f, false),
                data = data,
                isFullContent = true,
                isLargeTex = true,
            )
            // The click wrapper runs onDismiss first and then onButtonClick with the same model,
            // so the caller's action starts after the sheet has been asked to close.
            Content(
                scratchCardApiModel = data,
                onButtonClick = {
                    onDismiss()
                    onButtonClick(it)
                },
            )
    }
}

/**
 * Emits the three sections one after another into the sheet's content, in the order header, body,
 * bottom.
 */
@Composable
private fun Content(
    scratchCardApiModel: ScratchCardApiModel,
    onButtonClick: (ScratchCardApiModel) -> Unit,
) {
    HeaderContent(scratchCardApiModel = scratchCardApiModel)
    BodyContent(scratchCardApiModel = scratchCardApiModel)
    BottomContent(scratchCardApiModel = scratchCardApiModel, onButtonClick = onButtonClick)
}

/**
 * Draws a row with the card image and longHeading, followed by a divider; a null longHeading shows
 * as blank text.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun HeaderContent(
    scratchCardApiModel: ScratchCardApiModel,
) {
    Row(
        modifier =
            Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Loading and failure use the same circular placeholder. The filter from
        // getSaturationFilter is applied only when the card is expired; otherwise the image is
        // drawn unfiltered.
        GlideImage(
            model = scratchCardApiModel.image.url,
            contentDescription = scratchCardApiModel.image.caption,
            modifier = Modifier.padding(top = 4.dp).size(CustomFoodDimension.size40),
            contentScale = ContentScale.Crop,
            colorFilter = if (scratchCardApiModel.isExpired) getSaturationFilter() else null,
            loading = placeholder(R.drawable.ic_place_holder_circular_icon),
            failure = placeholder(R.drawable.ic_place_holder_circular_icon),
        )
        FoodIconTextContent(true) {
            Text(
                text = scratchCardApiModel.longHeading ?: "",
                style = FoodTheme.typography.titleLarge,
                modifier = Modifier.padding(start = CustomFoodPadding.padding8),
                color = FoodTheme.colorScheme.onSurface,
            )
        }
    }
    HorizontalDivider()
}

/**
 * Lists the card's title, usage text and optional order number. For coupons it adds the promo code
 * pill, expiry date, details and terms. The whole column scrolls inside a capped height.
 */
@Composable
private fun BodyContent(
    scratchCardApiModel: ScratchCardApiModel,
) {
    // The context is read during composition because the copy onClick below is not composable and
    // cannot call stringResource.
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // The height is capped at 0.3 × screenHeight() in dp (a value of 800 gives a 240.dp cap);
    // longer content scrolls through scrollState rather than stretching the sheet.
    Column(
        modifier =
            Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = 0.dp)
                .heightIn(max = (screenHeight() * 0.3).dp)
                .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = scratchCardApiModel.longTitle ?: "",
            style = CustomFoodTextStyle.textStyleMedium16,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = CustomFoodPadding.defaultPadding),
            color = FoodTheme.colorScheme.onSurface,
        )
        Text(scratchCardApiModel.usageText ?: "", style = FoodTheme.typography.bodyMedium, color = CustomFoodColor.midBlack)
        // The order line appears only when props and orderNum are non-null and orderNum is not
        // empty; the styled label is followed by a space and the number.
        scratchCardApiModel.props?.orderNum?.takeIf { it.isNotEmpty() }?.let {
            Text(
                text =
                    buildAnnotatedString {
                        withStyle(style = FoodTheme.typography.titleSmall.copy(color = Color.Black).toSpanStyle()) {
                            append(stringResource(R.string.for_order_no))
                        }

                        append(" $it")
                    },
                modifier = Modifier.padding(top = CustomFoodPadding.defaultPaddingTop),
                color = CustomFoodColor.midBlack,
            )
        }

        // Everything from here to the end of the column, including expiry, details and terms, is
        // shown only for COUPON cards.
        if (scratchCardApiModel.cardType == ScratchCardType.COUPON) {
            // RoundedCornerShape(100) is 100 percent, so both ends are fully round. The background
            // is drawn before the border, and the trailing start padding only insets the code and
            // icon inside the pill.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier =
                    Modifier
                        .padding(horizontal = 0.dp, vertical = CustomFoodPadding.padding12)
                        .height(CustomFoodDimension.size48)
                        .fillMaxWidth()
                        .background(CustomFoodColor.paleGrey, RoundedCornerShape(100))
                        .border(CustomFoodDimension.size1, FoodTheme.colorScheme.surfaceVariant, RoundedCornerShape(100))
                        .padding(start = CustomFoodPadding.padding8),
            ) {
                FoodIconTextContent(true) {
                    Text(
                        text = scratchCardApiModel.promoCode,
                        style = CustomFoodTextStyle.textStyleMedium16,
                        color = FoodTheme.colorScheme.primary,
                        maxLines = 1,
                    )
                }
                // Copies promoCode and passes the localized confirmation text, fetched through
                // context.getString at click time.
                FoodIconButton(onClick = {
                    scratchCardApiModel.promoCode.copyToClipboard(
                        context,
                        context.getString(R.string.promo_code_saved_to_clipboard),
                    )
                }, modifier = Modifier.padding(top = 4.dp), icon = {
                    Icon(painterResource(R.drawable.ic_copy_19dp), null, Modifier.size(CustomFoodDimension.size20), Color.Unspecified)
                })
            }
            // The heading and date are both skipped when expiryDate is null or empty; the date is
            // reformatted with MMMM_d_YYYY before display.
            scratchCardApiModel.expiryDate?.takeIf { it.isNotEmpty() }?.let {
                Text(text = stringResource(R.string.expiry_date), style = FoodTheme.typography.titleMedium, color = FoodTheme.colorScheme.onSurface)
                Text(
                    text = it.toLocalFormattedDate(FoodDateFormat.MMMM_d_YYYY),
                    style = FoodTheme.typography.bodyMedium,
                    color = CustomFoodColor.midBlack,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = CustomFoodPadding.padding12),
                )
            }

            // The dotted separator, optional title and body text appear only when details is
            // non-empty. A detailsTitle without details is never shown.
            scratchCardApiModel.details?.takeIf { it.isNotEmpty() }?.let { details ->
                Spacer(
                    modifier =
                        Modifier
                            .background(
                                FoodTheme.colorScheme.outline,
                                DottedShape(CustomFoodDimension.size8, Direction.Horizontal),
                            )
                            .height(CustomFoodDimension.size1)
                            .fillMaxWidth(),
                )

              scratchCardApiModel.detailsTitle?.takeIf { it.isNotEmpty() }?.let {
                  Text(
                      text = it,
                      modifier = Modifier.padding(top = CustomFoodPadding.padding12),
                      style = FoodTheme.typography.titleMedium,
                      color = FoodTheme.colorScheme.onSurface,
                  )
              }
                Text(
                    text = details,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = CustomFoodPadding.padding12),
                    style = FoodTheme.typography.bodyMedium,
                    color = CustomFoodColor.midBlack,
                )
            }
            // The terms block and its dotted separator are skipped when the list is empty.
            if (scratchCardApiModel.terms.isNotEmpty()) {
                Spacer(
                    modifier =
                        Modifier
                            .background(
                                FoodTheme.colorScheme.outline,
                                DottedShape(CustomFoodDimension.size8, Direction.Horizontal),
                            )
                            .height(CustomFoodDimension.size1)
                            .fillMaxWidth(),
                )
                Text(
                    text =
                        buildAnnotatedString {
                            // Each term becomes its own paragraph with a restLine indent of 12.sp,
                            // so wrapped lines sit past the bullet. For terms ["A", "B"] the text
                            // built is "•  A\n" followed by "•  B".
                            scratchCardApiModel.terms.forEachIndexed { index, value ->
                                withStyle(
                                    style = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp)),
                                ) {
                                    append('\u2022')
                                    append("  ")
                                    append(value)
                                    // The newline is left off after the last term so no empty line
                                    // trails the list.
                                    if (index != scratchCardApiModel.terms.lastIndex) {
                                        append("\n")
                                    }
                                }
                            }
                        },
                    modifier =
                        Modifier
                            .padding(top = CustomFoodPadding.padding12),
                    style = FoodTheme.typography.labelMedium,
                    color = CustomFoodColor.midBlack,
                )
            }
        }
    }
}

/**
 * Draws a full-width, square-cornered elevated card holding the single action button and the
 * system bottom spacer.
 */
@Composable
private fun BottomContent(
    scratchCardApiModel: ScratchCardApiModel,
    onButtonClick: (ScratchCardApiModel) -> Unit,
) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth().padding(top = CustomFoodPadding.defaultPadding),
        shape = RectangleShape,
        colors = CardDefaults.elevatedCardColors(containerColor = FoodTheme.colorScheme.surface),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation),
    ) {

        // The label is the wallet string for WALLET cards and the redeem string for every other
        // type. Uppercasing with Locale.ROOT keeps the device language's casing rules out of the
        // label.
        FoodButton(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CustomFoodPadding.defaultPadding, vertical = CustomFoodPadding.padding12),
            text =
                stringResource(
                    if (scratchCardApiModel.cardType == ScratchCardType.WALLET) {
                        R.string.go_to_yumzy_coins_wallet
                    } else {
                        R.string.redeem_now
                    },
                ).uppercase(Locale.ROOT),
            onClick = {
                onButtonClick(scratchCardApiModel)
            },
        )
        SystemBottomSpacer()
    }
}
