/*
 * Shows a list of offers as a horizontally paged card, one offer per page, with a text counter
 * and, for three or more offers, a three-dot position indicator. The pager state is created here
 * and handed to AutoScrollPager, and HorizontalPager renders each page from that same state. Each
 * page is a row holding an icon, the offer's description and optional promo code, and a column
 * with the counter and dots. DotIndicators receives only the current page and the total, and from
 * them works out which of its fixed three dots to light.
 */
package com.quararo.food.ui.outlet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.Offer
import com.quararo.food.ui.component.AutoScrollPager
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

@Composable
fun OutletOfferCarousel(offerList: List<Offer>) {
    // The page count is read through a lambda from offerList.size, so the pager tracks the list's
    // size; an empty list gives zero pages and the page content is never composed.
    val pagerState = rememberPagerState(pageCount = { offerList.size })
    pagerState.AutoScrollPager(isStop = true, timer = 4000L)
    OutlinedCard(
        modifier = Modifier.fillMaxWidth().padding(
            start = CustomFoodPadding.defaultPadding,
            end = CustomFoodPadding.defaultPadding,
            bottom = CustomFoodPadding.defaultPadding,
            top = 0.dp
        ),
        shape = FoodTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = CustomFoodColor.paleGrey
        ),
    ) {
        // Page indices run from 0 to size minus one, which keeps offerList[page] within bounds.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(1F),
        ) { page ->
            val offer = offerList[page]
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = CustomFoodPadding.padding12,
                    vertical = CustomFoodPadding.padding4
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_outlet_offer),
                    contentDescription = "Offer",
                    modifier = Modifier.size(CustomFoodDimension.size56)
                        .clip(RoundedCornerShape(CustomFoodDimension.size28)),
                    tint = Color.Unspecified
                )

                // Weight 1 with fill = true gives this column all the width the icon and counter
                // leave over, pushing the counter column to the row's end edge.
                Column(
                    modifier = Modifier.padding(horizontal = CustomFoodPadding.padding4)
                        .weight(1F, true),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A missing descriptionFlavours or medium text shows an empty string, so this
                    // line stays in the layout.
                    Text(
                        text = offer.descriptionFlavours?.medium ?: "",
                        color = FoodTheme.colorScheme.secondary,
                        style = CustomFoodTextStyle.textStyleBlack18
                    )
                    // Null and empty promo codes both hide the line; the elvis inside only
                    // satisfies the nullable type, since the check has already passed.
                    if (!offer.promoCode.isNullOrEmpty()) {
                        Text(
                            text = stringResource(R.string.use_code, offer.promoCode ?: ""),
                            color = FoodTheme.colorScheme.primary,
                            style = FoodTheme.typography.bodyMedium
                        )
                    }
                }

                Column(
                    modifier = Modifier,
                ) {
                    // The counter is one-based, for example page index 2 of 4 offers reads "3/4".
                    Text(
                        text = "${page + 1}/${offerList.size}",
                        color = FoodTheme.colorScheme.primary,
                        style = FoodTheme.typography.bodyMedium
                    )
                    //Show dot indicator only if more than 2 elements are there
                    if (offerList.size >= 3) {
                        DotIndicators(page, offerList.size)
                    }
                }
            }
        }
    }
}

/**
 * Squeezes any number of pages into three dots marking first, middle or last position rather than
 * one dot per page.
 */
@Composable
fun DotIndicators(currentPage: Int, totalPages: Int) {
    Row(
        modifier = Modifier.height(5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Exactly three dots are drawn whatever totalPages is, and exactly one of them is marked
        // selected.
        repeat(3) { index: Int ->
            val isSelected =
                if (totalPages == 2) {
                    // With two pages the middle dot is lit whichever page is shown.
                    index == 1
                } else {
                    // With 5 pages, page 0 lights dot 0, pages 1 to 3 light dot 1 and page 4
                    // lights dot 2; with a single page, page 0 matches here first and lights dot
                    // 0.
                    if (currentPage == 0) {
                        index == 0
                    } else if (currentPage == totalPages - 1) {
                        index == 2
                    } else {
                        index == 1
                    }
                }

            // The empty contentDescription is given to every dot, and each dot's selected or
            // unselected drawable is tinted with the primary color.
            Icon(
                painter = painterResource(if (isSelected) R.drawable.ic_dot_selected else R.drawable.ic_dot_unselected),
                contentDescription = "",
                modifier = Modifier.size(5.dp),
                tint = FoodTheme.colorScheme.primary
            )
        }
    }
}
