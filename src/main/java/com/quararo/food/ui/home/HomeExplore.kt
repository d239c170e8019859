/*
 * Builds the explore section of the home screen as an extension on LazyListScope: it first adds
 * the lambda1 content through addContent, then one list item holding a horizontal row with one
 * card per HomeContentData entry. Clicking a card picks one of three navigation targets from the
 * entry: the express screen, the outlet screen (with an OutletNav built from the entry's fields)
 * or the explore screen for the given sectionId. In the same click handler, after the navigation
 * call, a home click event is logged through AnalyticsViewModel.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToExploreScreen
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.home.bottom.navigateToYumzyExpress
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.viewmodel.AnalyticsViewModel


/**
 * Draws one card 75dp wide: an image with only its bottom corners rounded, so the top edge follows
 * the card's own shape, above a centred title.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ItemCategoryContent(
    data: HomeContentData,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier.width(75.dp),
        shape = FoodTheme.shapes.large,
        elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    ) {
        // The image and its caption are read with safe calls, so an entry without an image passes
        // null as both the model and the content description; the placeholder drawable shows while
        // loading.
        GlideImage(
            model = data.image?.url,
            contentDescription = data.image?.caption,
            modifier = Modifier
                .fillMaxWidth()
                .height(65.dp)
                .aspectRatio(1f)
                .clip(
                    RoundedCornerShape(
                        bottomEnd = CustomFoodDimension.size16,
                        bottomStart = CustomFoodDimension.size16
                    )
                ),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.ic_place_holder)
        )
        // The title is capped at two lines and ellipsized, which keeps long titles inside the
        // fixed card width.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CustomFoodPadding.padding8),
            text = data.title,
            color = FoodTheme.colorScheme.onTertiary,
            style = FoodTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * The sectionId parameter belongs to the whole section; it goes to explore navigation and to
 * analytics, while outlet navigation uses the entry's own sectionId instead.
 */
fun LazyListScope.homeExplore(
    navHostController: NavHostController,
    data: List<HomeContentData>,
    sectionId: String,
    analyticsViewModel: AnalyticsViewModel
) {
    // This is added before the row item, so it always appears above the cards, even when data is
    // empty.
    addContent(ComposableSingletonsHomeExplore.lambda1)

    item {

        // Inside this block, padding8 and defaultPadding resolve against CustomFoodPadding.
        with(CustomFoodPadding) {
            LazyRow(
                modifier = Modifier.padding(vertical = padding8),
                horizontalArrangement = Arrangement.spacedBy(defaultPadding),
                contentPadding = PaddingValues(defaultPadding)
            ) {
                // Cards are built by index, so each position maps to the entry at that index; an
                // empty list still emits the row, just with no cards.
                items(data.size) { position ->
                    data[position].let { content ->
                        ItemCategoryContent(data = content) {
                            // Branch order matters: an entry that passes both the express and
                            // outlet checks goes to the express screen, and anything matching
                            // neither falls through to the explore screen.
                            when {
                                content.isYumzyExpress() -> navHostController.navigateToYumzyExpress()

                                content.isOutletNavigation() -> {

                                    // Null outlet, promo and section ids become empty strings. The
                                    // source here is lowercase "explore", while the analytics call
                                    // below passes "Explore".
                                    val outletNav = OutletNav(
                                        outletId = content.outletId.orEmpty(),
                                        source = "explore",
                                        promoId = content.promoId.orEmpty(),
                                        sectionId = content.sectionId.orEmpty(),
                                        title = content.title,
                                        description = content.subTitle
                                    )
                                    navHostController.navigateToOutletScreen(outletNav)
                                }

                                else -> navHostController.navigateToExploreScreen(
                                    content,
                                    sectionId
                                )
                            }
                            // This runs after the navigation call on every branch, so each click
                            // logs exactly one event, tagged with the section-level sectionId.
                            analyticsViewModel.initHomeClickEvent(
                                contentData = content,
                                source = "Explore",
                                sectionId = sectionId
                            )
                        }
                    }
                }
            }
        }
    }
}
