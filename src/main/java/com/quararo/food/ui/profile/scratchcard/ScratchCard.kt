/*
 * Draws one scratch-card tile from a ScratchCardApiModel, in one of three states: covered,
 * revealed, or revealed with an expired banner. ScratchCard chooses the state and hands revealed
 * cards to ScratchContent. ScratchContent lays out the image and text according to the card type,
 * and adds CouponCodeInfo for coupons. Data only flows downward from the model. The only side
 * effects are the caller's optional onClick and the clipboard copy in the coupon row.
 */
package com.quararo.food.ui.profile.scratchcard

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.CardDefaults as r5_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

import com.quararo.food.R
import com.quararo.food.data.network.entity.api.ScratchCardApiModel
import com.quararo.food.data.network.entity.api.ScratchCardType
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.getSaturationFilter
import com.quararo.food.utilis.extension.copyToClipboard

import androidx.compose.ui.graphics.Color as r_2

import androidx.compose.ui.layout.ContentScale as k_2

/**
 * The whole card is clickable in every state. A click passes the same data object back to the
 * caller, and does nothing when onClick is null. When isFullContent is true, the covered state is
 * skipped, so the content is revealed whether or not the card has been scratched.
 */
@Composable
fun ScratchCard(
    modifier: Modifier = Modifier,
    data: ScratchCardApiModel,
    isFullContent: Boolean = false,
    isLargeTex: Boolean = false,
    onClick: ((ScratchCardApiModel) -> Unit)? = null
) {
    OutlinedCard(
        onClick = {
            onClick?.invoke(data)
        },
        modifier = modifier,
        border = BorderStroke(
            CustomFoodDimension.size1,
            FoodTheme.colorScheme.outlineVariant
        ),
        colors = r5_2.outlinedCardColors(containerColor = CustomFoodColor.paleGrey)
    ) {
        // This style is used only by the expired banner. ScratchContent works out its own title
        // style from the same flag.
        val textStyle = if (isLargeTex) CustomFoodTextStyle.textStyleHeavy24 else FoodTheme.typography.titleLarge
        when {
            // Branch order matters because the covered check comes first. For example, with
            // isFullContent=false, scratched=false and isExpired=true, the cover image is shown,
            // not the expired banner. Expiry only becomes visible once the card is scratched or
            // the full content is requested.
            !isFullContent && !data.scratched -> {
                // WALLET cards get the coin artwork and every other card type gets the promo
                // artwork. The image is cropped to fill the card.
                Image(
                    painter = painterResource(
                        if(data.cardType == ScratchCardType.WALLET) R.drawable.bg_coin_scratch else R.drawable.bg_promo_scratch
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = k_2.Crop,
                )
            }
            // Box stacks its children in order, so the banner declared after ScratchContent is
            // drawn on top of it. The banner is aligned to the bottom edge and spans the full
            // width.
            data.isExpired -> {
                Box {
                    ScratchContent(data, isLargeTex)
                    Text(
                        text = stringResource(R.string.expired),
                        style = textStyle,
                        color = FoodTheme.colorScheme.surface,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(color = FoodTheme.colorScheme.onSurface, shape = RectangleShape)
                            .padding(vertical = CustomFoodPadding.padding4),
                    )
                }
            }
            else -> {
                // This branch covers cards that are revealed and not expired.
                ScratchContent(data, isLargeTex)
            }
        }
    }
}

/**
 * Places a 56-size image above the text in a centred column. The text block depends on the card
 * type, and showLargeTexts switches both the title and body styles to the larger fixed styles.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ScratchContent(data: ScratchCardApiModel, showLargeTexts: Boolean = false) {
    val titleStyle = if (showLargeTexts) CustomFoodTextStyle.textStyleHeavy24 else FoodTheme.typography.titleLarge
    val contentStyle = if (showLargeTexts) CustomFoodTextStyle.textStyleRegular18 else FoodTheme.typography.labelMedium
    Column (
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxSize().padding(horizontal = CustomFoodPadding.defaultPadding),
    ) {
        // The filter from getSaturationFilter is applied only to expired cards. The same circular
        // placeholder is shown while loading and when loading fails.
        GlideImage(
            model = data.image.url,
            contentDescription = data.image.caption,
            modifier = Modifier.size(CustomFoodDimension.size56),
            contentScale = k_2.Crop,
            colorFilter = if (data.isExpired) getSaturationFilter() else null,
            loading = placeholder(R.drawable.ic_place_holder_circular_icon),
            failure = placeholder(R.drawable.ic_place_holder_circular_icon),
        )
        when(data.cardType){
            // A NO_LUCK card shows only the centred scratchMessage, with no title, description or
            // code row.
            ScratchCardType.NO_LUCK -> {
                Text(
                    text = data.scratchMessage,
                    modifier = Modifier.padding(top = CustomFoodPadding.defaultPadding),
                    textAlign = TextAlign.Center,
                    style = titleStyle,
                    color = FoodTheme.colorScheme.onSurface,
                )
            }
            else -> {
                // orEmpty makes a null title or description render as empty text, so the layout
                // spacing stays the same.
                Text(
                    text = data.cardTitle.orEmpty(),
                    modifier = Modifier.padding(top = CustomFoodPadding.padding12),
                    style = titleStyle,
                    color = FoodTheme.colorScheme.onSurface,
                )
                Text(
                    text = data.cardDescription.orEmpty(),
                    style = contentStyle,
                    color = FoodTheme.colorScheme.onSurface,
                )
                // Only COUPON cards get the code row. WALLET and any other type stop after the
                // description.
                if(data.cardType == ScratchCardType.COUPON)
                    CouponCodeInfo(
                        model = data,
                        showLargeTexts = showLargeTexts
                    )
            }
        }
    }
}

/**
 * Shows the promo code in a pill-shaped row with a copy button. Its size, padding and fill change
 * with showLargeTexts.
 */
@Composable
private fun CouponCodeInfo(
    model: ScratchCardApiModel,
    showLargeTexts: Boolean
) {
    val context: Context = LocalContext.current
    // With large texts the row uses padding16, height size48 and a paleGrey fill. Otherwise it
    // uses padding4, size32 and white. RoundedCornerShape(100) means 100 percent corners, which
    // gives the pill ends. The background and the border use the same shape so their outlines
    // match.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(top = if (showLargeTexts) CustomFoodPadding.padding16 else CustomFoodPadding.padding4)
            .height(if (showLargeTexts) CustomFoodDimension.size48 else CustomFoodDimension.size32)
            .background(
                color = if(showLargeTexts) CustomFoodColor.paleGrey else r_2.White,
                shape = RoundedCornerShape(100),
            )
            .border(
                width = CustomFoodDimension.size1,
                color = FoodTheme.colorScheme.surfaceVariant,
                shape = RoundedCornerShape(100)
            )
            .padding(start = CustomFoodPadding.padding8, bottom = CustomFoodDimension.size2),
    ) {
        Content(true) {
            // Long codes are cut to one line with an ellipsis, so the row keeps its fixed height.
            Text(
                text = model.promoCode,
                style = if (showLargeTexts) CustomFoodTextStyle.textStyleMedium16 else FoodTheme.typography.labelMedium,
                color = FoodTheme.colorScheme.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        FoodIconButton(
            {
                // The confirmation text is read when the button is clicked, using the context
                // captured during composition. It is passed together with the code to
                // copyToClipboard.
                val message = context.getString(R.string.promo_code_saved_to_clipboard)
                model.promoCode.copyToClipboard(context, message)
            },
            modifier = Modifier.padding(top = 4.dp),
        ) {
            // The copy icon has no content description.
            Icon(imageVector = Icons.Outlined.ContentCopy, contentDescription = null)
        }
    }
}
