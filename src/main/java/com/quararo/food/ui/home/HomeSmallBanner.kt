/*
 * Builds two home-screen list entries: a pager of wide banner images that advances by itself, and
 * a row of two image buttons. Each is added as a single item to a LazyListScope. Every tap first
 * goes through the shared private navigate function, which picks a destination from the tapped
 * HomeContentData, and then reports the tap to AnalyticsViewModel with a source label. Glide loads
 * the images and shows one placeholder drawable both while loading and on failure.
 */
package com.quararo.food.ui.home

import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.data.network.entity.api.QuickNavButtons
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.AutoScrollPager
import com.quararo.food.ui.component.FoodHorizontalPager
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.home.bottom.navigateToYumzyExpress
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.viewmodel.AnalyticsViewModel

/**
 * Adds one lazy-list item holding a horizontal pager with one banner per entry of dataList,
 * labelled "Long banner" for both navigation and analytics.
 */
@OptIn(ExperimentalGlideComposeApi::class)
fun LazyListScope.longBannerCarousel(
    navHostController: NavHostController,
    dataList: List<HomeContentData>,
    analyticsViewModel: AnalyticsViewModel
) {
    item {
        // The page count is read through a lambda, so it follows dataList.size. An empty list
        // gives zero pages, and the page content that indexes dataList is then never requested.
        val pagerState = rememberPagerState(
            pageCount = { dataList.size }
        )

        // Starts automatic page advancing on this pager state with a 6000L timer.
        pagerState.AutoScrollPager(
            timer = 6000L
        )

        // Arguments are passed by position, so their order must match FoodHorizontalPager's
        // parameter list.
        FoodHorizontalPager(
            Modifier
                .fillMaxWidth()
                .padding(bottom = CustomFoodPadding.padding24),
            pagerState,
            Modifier.padding(bottom = CustomFoodDimension.size3),
            FoodTheme.colorScheme.surface,
            FoodTheme.colorScheme.outline,
            CustomFoodDimension.size4,
            CustomFoodDimension.size6,
            CustomFoodDimension.size6
        ) { page ->
            val data = dataList[page]
            // FillWidth scales each image to the banner width inside the fixed size80 height,
            // clipped to the large shape.
            GlideImage(
                model = data.image?.url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CustomFoodPadding.defaultPadding)
                    .height(CustomFoodDimension.size80)
                    .clip(FoodTheme.shapes.large)
                    .clickableDebounce {
                        // Navigation runs before the analytics event, and both use the same label,
                        // so the source sent to the outlet screen matches the one recorded in
                        // analytics.
                        navigate(navHostController, data, "Long banner")
                        analyticsViewModel.initHomeClickEvent(data, "Long banner")
                    },
                contentScale = androidx.compose.ui.layout.ContentScale.FillWidth,
                loading = placeholder(R.drawable.ic_place_holder),
                failure = placeholder(R.drawable.ic_place_holder),
            )
        }
    }
}

/**
 * Chooses a destination in fixed priority: the express screen, then the outlet screen, then the
 * offer detail route when promoId is non-empty. Data that matches none of these causes no
 * navigation. page defaults to "Listing section", which applies whenever a caller passes no label.
 */
private fun navigate(
    navHostController: NavHostController,
    data: HomeContentData,
    page: String = "Listing section",
) {
    // The early return means an entry that is both express and outlet-type never reaches the
    // outlet branch.
    if (data.isYumzyExpress()) {
        navHostController.navigateToYumzyExpress()
        return
    }
    if (data.isOutletNavigation()) {
        // A missing outletId, sectionId or promoId is sent as an empty string.
        navHostController.navigateToOutletScreen(
            OutletNav(
                outletId = data.outletId ?: "",
                source = page,
                sectionId = data.sectionId ?: "",
                promoId = data.promoId ?: "",
                title = data.title,
                description = data.subTitle,
            )
        )
    } else if (data.promoId?.isNotEmpty() == true) {
        // Puts promoId in the path and the rest in the query. For example, promoId "P1" with no
        // sectionId gives ".../P1?sectionId=&title=...". title and subTitle are URI-encoded so
        // spaces or & cannot split the query, while promoId and sectionId are inserted as they
        // are.
        navHostController.navigate(
            "${HomeNavScreen.Home.OfferDetail.route}/${data.promoId}?sectionId=${data.sectionId ?: ""}" +
                "&title=${Uri.encode(data.title)}&description=${Uri.encode(data.subTitle)}"
        )
    }
}

/**
 * Adds one lazy-list item with two equally weighted image buttons side by side, built from btn1
 * and btn2.
 */
@OptIn(ExperimentalGlideComposeApi::class)
fun LazyListScope.quickNavButtons(
    navHostController: NavHostController,
    quickNavButtons: QuickNavButtons,
    analyticsViewModel: AnalyticsViewModel
) {
    item {
        // The outer edges use defaultPadding and each inner edge uses padding8, so the gap between
        // the buttons is two padding8 widths.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = CustomFoodPadding.padding16)
        ) {
            // First Button Image
            GlideImage(
                model = quickNavButtons.btn1.image?.url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = CustomFoodPadding.defaultPadding, end = CustomFoodPadding.padding8)
                    .height(CustomFoodDimension.size80)
                    .weight(0.5f)
                    .clip(FoodTheme.shapes.large)
                    .clickableDebounce {
                        // No label is passed here, so an outlet opened from this button gets the
                        // source "Listing section", while analytics records "Button 1".
                        navigate(navHostController, quickNavButtons.btn1)
                        analyticsViewModel.initHomeClickEvent(quickNavButtons.btn1, "Button 1")
                    },
                contentScale = androidx.compose.ui.layout.ContentScale.FillWidth,
                loading = placeholder(R.drawable.ic_place_holder),
                failure = placeholder(R.drawable.ic_place_holder),
            )

            // Second Button Image
            GlideImage(
                model = quickNavButtons.btn2.image?.url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = CustomFoodPadding.padding8, end = CustomFoodPadding.defaultPadding)
                    .height(CustomFoodDimension.size80)
                    .weight(0.5f)
                    .clip(FoodTheme.shapes.large)
                    .clickableDebounce {
                        // Navigation again uses the default source, while analytics records
                        // "Button 2".
                        navigate(navHostController, quickNavButtons.btn2)
                        analyticsViewModel.initHomeClickEvent(quickNavButtons.btn2, "Button 2")
                    },
                contentScale = androidx.compose.ui.layout.ContentScale.FillWidth,
                loading = placeholder(R.drawable.ic_place_holder),
                failure = placeholder(R.drawable.ic_place_holder),
            )
        }
    }
}
