/*
 * Shows a home-screen section as an auto-scrolling, full-width banner pager, one page per entry in
 * the section's list. Each page loads its image with Glide, lays a bottom text block over it
 * (title, optional dotted divider, subtitle) and becomes a debounced click target. A click picks
 * one destination in fixed priority (express screen, outlet screen, offer detail) and then always
 * logs an analytics event tagged with the section id. The pager state is shared between the
 * auto-scroller, the pager itself and the subtitle padding check.
 */
package com.quararo.food.ui.home

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

import com.quararo.food.R
import com.quararo.food.data.network.entity.api.SectionContent
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.AutoScrollPager
import com.quararo.food.ui.component.DottedShape
import com.quararo.food.ui.component.FoodHorizontalPager
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.home.bottom.navigateToYumzyExpress
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.viewmodel.AnalyticsViewModel

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HomeCarousel(navHostController: NavHostController, data: SectionContent, analyticsViewModel: AnalyticsViewModel) {
    // The page count is read through a lambda from data.list.size, so an empty list gives zero
    // pages and data.list[page] is never reached.
    val state = rememberPagerState(pageCount = { data.list.size })
    // Auto-scrolling is started on the same state the pager uses, with a 4000L timer, so the two
    // stay in step.
    state.AutoScrollPager(timer = 4000L)
    FoodHorizontalPager(
        Modifier
            .background(Color.Black)
            .fillMaxWidth()
            .aspectRatio(0.9f),
        state,
        Modifier.padding(bottom = CustomFoodDimension.size48),
        indicatorActiveColor = FoodTheme.colorScheme.surface,
        indicatorInactiveColor = FoodTheme.colorScheme.outline,
        indicatorWidth = CustomFoodDimension.size6,
    ) { page ->
        val carouselData = data.list[page]
        // The branches are checked in order and only the first match navigates; a banner that is
        // neither express nor outlet and has a null or empty promoId navigates nowhere, but the
        // click is still logged.
        val pagerModifier = Modifier.fillMaxSize().clickableDebounce {
            if (carouselData.isYumzyExpress()) {
                navHostController.navigateToYumzyExpress()
            } else if (carouselData.isOutletNavigation()) {
                // Null outletId and promoId become empty strings, and the source label is fixed,
                // so every outlet opened from this carousel reports the same origin.
                val apsOutletNav = OutletNav(
                    outletId = carouselData.outletId.orEmpty(),

                    source = "Listing section",

                    promoId = carouselData.promoId.orEmpty(),

                    sectionId = data.sectionId,

                    title = carouselData.title,

                    description = carouselData.subTitle,

                    )
                navHostController.navigateToOutletScreen(apsOutletNav)
            } else if (carouselData.promoId.orEmpty().isNotEmpty()) {
                // The promoId goes into the path unencoded while title and subtitle are passed
                // through Uri.encode, so spaces or '&' in them do not split the query; for promoId
                // P1 the route ends with "/P1?sectionId=…&title=…&description=…".
                navHostController.navigate(
                    HomeNavScreen.Home.OfferDetail.route + "/${carouselData.promoId}" +
                            "?sectionId=${data.sectionId}&title=${Uri.encode(carouselData.title)}&description=${Uri.encode(carouselData.subTitle)}"
                )
            }
            // This runs after whichever navigation branch fired, including none, so every tap on a
            // banner is reported as a "Top banner" click.
            analyticsViewModel.initHomeClickEvent(carouselData, "Top banner", data.sectionId)
        }
        Box(contentAlignment = Alignment.Center, modifier = pagerModifier) {
            GlideImage(
                model = carouselData.image?.url,
                contentDescription = carouselData.image?.caption,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
                loading = placeholder(R.drawable.ic_place_holder)
            )
            // The overlay only darkens when the banner is marked as gradient and has text to show
            val gradientBrush = if (carouselData.isGradient != false &&
                (carouselData.title.isNotEmpty() || carouselData.subTitle.isNotEmpty())
            ) {
                // isGradient is compared with false, so a null flag counts as gradient;
                // Color.Transparent is black with zero alpha, so the copies are black at 55% and
                // 90% opacity, darkening toward the bottom.
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color.Transparent.copy(0.55f),
                        Color.Transparent.copy(0.9f),
                    )
                )
            } else {
                // All three stops are transparent and both ends sit at 0, so this brush paints
                // nothing visible while keeping the same Brush type for the background call.
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                    ),
                    0f,
                    0f,
                )
            }
            // The column is pinned to the bottom of the page and fills its width, so the gradient
            // covers only the text block, not the whole image.
            Column(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(gradientBrush)
                    .padding(
                        horizontal = CustomFoodPadding.defaultPadding,
                        vertical = CustomFoodDimension.size48
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title Text is always laid out, even when the title is empty, unlike the
                // divider below.
                Text(
                    text = carouselData.title,
                    style = FoodTheme.typography.displayLarge,
                    color = Color.White,
                )
                if (carouselData.subTitle.isNotEmpty()) {
                    // A 1.dp dotted rule, fading from 66% white on the left to transparent,
                    // separates title and subtitle only when a subtitle exists.
                    Box(
                        Modifier
                            .padding(vertical = CustomFoodPadding.padding8)
                            .height(1.dp)
                            .fillMaxWidth()
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        Color.White.copy(0.66f),
                                        Color.Transparent,
                                    )
                                ), shape = DottedShape(10.dp)
                            )
                    )
                }
                // Only when the pager has more than one page does the subtitle get extra bottom
                // padding; with a single page it uses a plain Modifier.
                val subTitleModifier = if (state.pageCount > 1) {
                    val bottomPadding = Modifier.padding(bottom = CustomFoodPadding.padding24)
                    Modifier.then(bottomPadding)
                    bottomPadding
                } else {
                    Modifier
                }
                Text(
                    text = carouselData.subTitle,
                    modifier = subTitleModifier,
                    style = CustomFoodTextStyle.textStyleRegular24,
                    color = Color.White,
                )
            }
        }
    }
}
