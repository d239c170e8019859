/*
 * Renders the scratch-card header for the profile area. A full-width deep-brown band holds a
 * rounded, translucent gradient card. The card shows the stored coin total with an inline coin
 * icon and a caption, then a white divider, then a tappable refer-and-earn row. The coin count is
 * read from shared preferences while composing. Tapping the row calls the host's navigate with the
 * refer-and-earn route; nothing else leaves this composable.
 */
package com.quararo.food.ui.profile.scratchcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as r_2

/**
 * The caller supplies the NavHostController, and its only use here is the row's click handler.
 */
@Composable
fun ScratchCardHeader(navHostController: NavHostController) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(CustomFoodColor.deepBrown)
    ) {
        // Modifier order decides the layout. The first two paddings inset the card from the brown
        // band, so the background and border are drawn inside that gap. The final top padding then
        // insets the content within the card. The card gets no inner bottom padding because the
        // last row supplies its own vertical padding. The fill fades from the 25-alpha white to
        // the 12-alpha white, left to right, while the border runs the reverse way.
        Column(
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(bottom = CustomFoodPadding.defaultPadding)
                .background(
                    brush = Brush.horizontalGradient(listOf(CustomFoodColor.whiteAlpha25, CustomFoodColor.whiteAlpha12)),
                    shape = RoundedCornerShape(16.dp)
                )
                .border(
                    width = 0.5.dp,
                    brush = Brush.horizontalGradient(listOf(CustomFoodColor.whiteAlpha12, CustomFoodColor.whiteAlpha25)),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(top = CustomFoodPadding.padding16)
        ) {
            val text = buildAnnotatedString {
                // The trailing space keeps the number apart from the coin icon that follows it, so
                // a total of 120 shows as "120 " and then the icon.
                append("${FoodSharedPrefHelper.getIntData("COINS_TOTAL_REWARDS")} ")
                // Replaced by the coin icon registered under the same id in inlineContent
                appendInlineContent("coin", "[icon]")
                // Only this span takes the bodyMedium style; the number before it keeps the Text's
                // displaySmall style. The leading newline pushes the caption onto its own line
                // below the count.
                withStyle(FoodTheme.typography.bodyMedium.toSpanStyle()) {
                    append("\n" + stringResource(R.string.yumzy_coins_earned_through_scratchcards))
                }
            }
            // The "coin" key in inlineContent must match the id given to appendInlineContent. If
            // they differ, the placeholder is not replaced by the image. The placeholder is sized
            // in text units (font28 in both directions), so the icon scales with the font size.
            // The image fills that box and keeps its aspect ratio.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CustomFoodPadding.padding24),
                color = FoodTheme.colorScheme.onPrimary,
                style = FoodTheme.typography.displaySmall,
                inlineContent = mapOf(
                    "coin" to InlineTextContent(
                        placeholder = Placeholder(
                            width = FoodFontSize.font28,
                            height = FoodFontSize.font28,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                        ),
                        children = {
                            Image(
                                painter = painterResource(R.drawable.ic_yumzy_coins_24dp),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Fit
                            )
                        }
                    )
                ),
                textAlign = TextAlign.Justify,
            )
            // The divider uses the same 24 horizontal inset as the text above, so their edges line
            // up.
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = CustomFoodPadding.defaultPadding)
                    .padding(horizontal = CustomFoodPadding.padding24),
                color = r_2.White
            )
            // The click modifier comes before the padding, so the padded area also counts as part
            // of the touch target. A tap navigates to the ReferAndEarn route.
            Row(
                modifier = Modifier
                    .clickableDebounce {
                        navHostController.navigate(ProfileNavScreen.ReferAndEarn.route)
                    }
                    .padding(
                        horizontal = CustomFoodPadding.padding24,
                        vertical = CustomFoodPadding.defaultPadding
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Content(isFullContent = true) {
                    Text(
                        text = stringResource(R.string.refer_and_earn_program),
                        color = FoodTheme.colorScheme.onPrimary,
                        style = FoodTheme.typography.bodyMedium,
                    )
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(R.string.invite_friends),
                        color = r_2.White,
                        style = FoodTheme.typography.displaySmall,
                    )
                }
                // The 4.dp top padding matches the offset on the second text line, which nudges
                // the arrow down in the same way.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_rounded_24dp),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp),
                    tint = r_2.White
                )
            }
        }
    }
}
