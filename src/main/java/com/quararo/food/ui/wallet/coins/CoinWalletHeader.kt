/*
 * Draws the top of the coin wallet. CoinWalletBanner loads a remote image with Glide, cropped to a
 * fixed height, and opens the refer-and-earn route when tapped. CoinWalletHeader lays out two
 * equal-width count cards on a deep brown strip. It takes each count from the wallet details and
 * falls back to stored preferences. CoinWalletCount builds one card: the number followed by an
 * inline coin icon, then a label chosen by coin type. The fully redeemable label also carries an
 * outline icon wrapped in a balloon that holds an explanation message.
 */
package com.quararo.food.ui.wallet.coins

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.ui.CoinType
import com.quararo.food.data.network.entity.ui.CoinWalletDetails
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.BalloonDefault
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.pref.FoodSharedPrefHelper

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CoinWalletBanner(banner: Image, navHostController: NavHostController) {
    // The caption becomes the image's content description, so it is what accessibility services
    // read for the banner.
    val imgUrl = banner.url
    val caption = banner.caption
    // Modifier order matters: the debounced click comes before the padding, so the padded margin
    // is tappable too. The clip comes last, so only the drawn image gets the large-shape corners.
    // Loading and failure share one transparent placeholder, so a failed load leaves an empty slot
    // of the fixed height rather than collapsing.
    GlideImage(
        model = imgUrl,
        contentDescription = caption,
        modifier = Modifier
            .clickableDebounce { navHostController.navigate(ProfileNavScreen.ReferAndEarn.route) }
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .padding(top = CustomFoodPadding.defaultPadding)
            .height(CustomFoodDimension.size80)
            .fillMaxWidth()
            .clip(FoodTheme.shapes.large),
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
        loading = placeholder(R.drawable.ic_place_holder_transparent),
        failure = placeholder(R.drawable.ic_place_holder_transparent)
    )
}

@Composable
fun CoinWalletHeader(walletDetails: CoinWalletDetails?) {
    // Both cards get weight 1f, so they split the row's width evenly after the padding and the
    // spacer.
    Row(
        Modifier
            .fillMaxWidth()
            .background(CustomFoodColor.deepBrown, RectangleShape)
            .padding(CustomFoodPadding.defaultPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Empty or missing values fall back to the last stored counts
        val totalAvailableCoins =
            walletDetails?.totalAvailableCoins?.ifEmpty { null }
                ?: FoodSharedPrefHelper.getStringData("COINS_TOTAL_AVAILABLE", "0")

        // This uses the same rule as the total. Details that are null, or a redeemableCoins that
        // is empty, use the stored COINS_REDEEMABLE value, which defaults to "0". A non-empty
        // value such as "120" from the details is shown as is.
        val redeemableCoins = walletDetails?.redeemableCoins?.ifEmpty { null }
            ?: FoodSharedPrefHelper.getStringData("COINS_REDEEMABLE", "0")

        // If the preference lookup still yields null, an empty count is passed, and the card then
        // shows only the coin icon.
        CoinWalletCount(totalAvailableCoins ?: "", CoinType.AVAILABLE)
        Spacer(Modifier.width(CustomFoodPadding.defaultPadding))
        CoinWalletCount(redeemableCoins ?: "", CoinType.FULLY_REDEEMABLE)
    }
}

/**
 * The RowScope receiver is what makes Modifier.weight available. Because of it, this card can only
 * be placed directly inside a Row, as CoinWalletHeader does.
 */
@Composable
private fun RowScope.CoinWalletCount(
    coinCount: String,
    coinType: CoinType,
) {
    val annotatedCoinCount = buildAnnotatedString {
        // The trailing space keeps the number from touching the icon. The "coin" id must match the
        // key in the inlineContent map given to the Text below, or the icon slot is not filled.
        append("$coinCount ")
        appendInlineContent("coin", "[icon]")
    }

    // Within the Row, weight(1f) sets the final width, not fillMaxWidth. The background and the
    // border use the same two translucent whites in opposite order with the same 16dp corners, so
    // the edge shades against the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f, fill = true)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        CustomFoodColor.whiteAlpha25,
                        CustomFoodColor.whiteAlpha12
                    )
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .border(
                width = 0.5.dp,
                brush = Brush.horizontalGradient(
                    listOf(
                        CustomFoodColor.whiteAlpha12,
                        CustomFoodColor.whiteAlpha25
                    )
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = CustomFoodPadding.padding8, vertical = CustomFoodPadding.defaultPadding),
        verticalArrangement = Arrangement.spacedBy(CustomFoodPadding.padding4, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The placeholder reserves a square slot of FoodFontSize.font24 in text units and centres
        // it on the line. This keeps the coin icon sized with the large count text.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = annotatedCoinCount,
            style = FoodTheme.typography.displaySmall,
            color = FoodTheme.colorScheme.tertiary,
            textAlign = TextAlign.Center,
            inlineContent = mapOf("coin" to InlineTextContent(
                Placeholder(
                    width = FoodFontSize.font24,
                    height = FoodFontSize.font24,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                androidx.compose.foundation.Image(
                    painter = painterResource(id = R.drawable.ic_yumzy_coins_24dp), contentDescription = null
                )
            },
            )
        )

        // Only AVAILABLE and FULLY_REDEEMABLE get a label. Any other CoinType falls to the empty
        // branch, so the card shows just the count.
        when(coinType) {
            CoinType.AVAILABLE -> {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.total_available),
                    style = FoodTheme.typography.bodyMedium,
                    color = FoodTheme.colorScheme.tertiary,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
            CoinType.FULLY_REDEEMABLE -> {
                // Here the icon comes before the label, unlike the count, where it follows the
                // number. The id "coin" is reused, but this Text has its own map, so it resolves
                // to the smaller outline icon.
                val annotatedString = buildAnnotatedString {
                    appendInlineContent("coin", "[icon]")
                    append(" " + stringResource(id = R.string.fully_redeemable))
                }

                // maxLines = 1 keeps both cards' labels to one line, so a long translation is cut
                // rather than making one card taller than the other.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = annotatedString,
                    style = FoodTheme.typography.bodyMedium,
                    color = FoodTheme.colorScheme.tertiary,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    inlineContent = mapOf("coin" to InlineTextContent(
                        Placeholder(
                            width = FoodFontSize.font16,
                            height = FoodFontSize.font16,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                        )
                    ) {
                        // The outline icon is wrapped in BalloonDefault, and the explanation of
                        // fully redeemable coins is passed as its balloon content. The wrapper is
                        // centred in the 16-unit slot reserved above.
                        BalloonDefault(
                            Modifier.wrapContentSize().align(Alignment.CenterHorizontally),
                            balloonContent = {
                                Text(
                                    text = stringResource(R.string.message_for_fully_redeemable_coins),
                                    style = FoodTheme.typography.bodyMedium,
                                    color = FoodTheme.colorScheme.tertiary,
                                )
                            }
                        ) {
                            androidx.compose.foundation.Image(
                                painter = painterResource(id = R.drawable.ic_coins_outline),
                                contentDescription = null,
                            )
                        }
                    },
                    )
                )
            }
            else -> {}
        }
    }
}
