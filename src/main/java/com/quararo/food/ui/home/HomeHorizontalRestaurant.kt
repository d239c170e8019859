/*
 * Adds one home-screen carousel section to a lazy list: a single item whose ConstraintLayout
 * stretches a background image behind a title row and a horizontal row of cards. The section's
 * foodLayout decides how each HomeContentData entry is drawn. Dish cards store a callback in
 * per-card state, and that state opens DishButtonScreen. Outlet cards navigate straight to the
 * outlet screen. A "see all" link appears only for long lists. Every navigation goes through the
 * passed NavHostController, and every OutletNav is built from the tapped entry's promo and section
 * ids.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.*
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.data.network.entity.api.HomeLanding
import com.quararo.food.data.network.utils.FoodLayoutType
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.addbutton.DishButtonCallBack
import com.quararo.food.ui.component.dish.DishCardType6
import com.quararo.food.ui.component.dish.DishCardType7
import com.quararo.food.ui.component.outlet.OutletCardNested
import com.quararo.food.ui.dish.DishButtonScreen
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.graph.OutletNav
import com.quararo.food.ui.graph.navigateToOutletScreen
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontSize
import com.quararo.food.ui.theme.FoodTheme

@Composable
private fun HomeHorizontalRestaurantsPreview() {
    FoodTheme {
    }
}

/**
 * Threshold for the see-all link, compared with >= below: a list of 10 entries shows the link, a
 * list of 9 does not.
 */
private const val SEE_ALL = 10

/**
 * Declared on LazyListScope so callers can add the section inside a lazy list's content block. It
 * adds exactly one item whatever the list size. An empty contentDataList still shows the image and
 * the header, with an empty carousel.
 */
@OptIn(ExperimentalGlideComposeApi::class)
fun LazyListScope.homeHorizontalRestaurants(
    navHostController: NavHostController, data: HomeLanding, contentDataList: List<HomeContentData>
) {
    item {
        ConstraintLayout(modifier = Modifier
            .padding(top = CustomFoodPadding.padding24)
            .fillMaxWidth()) {
            // The refs let the image's height follow the carousel's bottom, so the background
            // grows or shrinks with the cards.
            val (imageRef, titleRef, carouselRef) = createRefs()

            // Background image spanning from the top down to the bottom of the carousel
            GlideImage(
                model = data.image?.url,
                contentDescription = data.image?.caption,
                contentScale = ContentScale.Crop,
                loading = placeholder(R.drawable.ic_place_holder),
                modifier = Modifier.constrainAs(imageRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // With both dimensions set to fillToConstraints, the image runs from the
                    // parent's top to the carousel's bottom. It covers the title row and the
                    // cards, but not the carousel's outer padding beyond its bounds.
                    bottom.linkTo(carouselRef.bottom)
                    width = androidx.constraintlayout.compose.Dimension.fillToConstraints
                    height = androidx.constraintlayout.compose.Dimension.fillToConstraints
                })

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(titleRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        width = androidx.constraintlayout.compose.Dimension.wrapContent
                    }
                    .padding(
                        start = CustomFoodPadding.defaultPadding,
                        top = CustomFoodPadding.defaultPadding,
                        end = CustomFoodPadding.defaultPadding)) {

                // weight(1f) gives the headings whatever width is left after the see-all link is
                // measured. Long titles then ellipsize on one line instead of pushing the link
                // out.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = data.heading,
                        color = FoodTheme.colorScheme.tertiary,
                        style = CustomFoodTextStyle.textStyleBlack20,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1)
                    // A null subHeading renders as an empty Text rather than removing the line.
                    Text(
                        text = data.subHeading ?: "",
                        color = FoodTheme.colorScheme.tertiary,
                        style = CustomFoodTextStyle.textStyleHeavy12,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1)
                }
                if (contentDataList.size >= SEE_ALL) {
                    // Builds the see-all route from a content entry. For example, promoId "p1" and
                    // a null sectionId give the SellAll route followed by "/p1?sectionId=".
                    val onItemClick = { content: HomeContentData ->
                        navHostController.navigate(
                            HomeNavScreen.Home.SellAll.route + "/" + content.promoId + "?sectionId=" + content.sectionId.orEmpty(),
                        )
                    }
                    // The "indicator" id must match the key in inlineContent below, or the arrow
                    // is not drawn. "Arrow Right" is the alternate text for that slot.
                    val annotatedString = buildAnnotatedString {
                        append(stringResource(id = R.string.see_all))
                        appendInlineContent("indicator", "Arrow Right")
                    }
                    // The arrow's placeholder is font16 wide and tall, in text units, so it scales
                    // with the font size and is centered on the text line.
                    val bullSize = FoodFontSize.font16
                    val inlineContent = mapOf(
                        "indicator" to InlineTextContent(
                            placeholder = Placeholder(
                                width = bullSize,
                                height = bullSize,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            ),
                            children = {
                                Image(
                                    modifier = Modifier.fillMaxSize(),
                                    painter = painterResource(id = R.drawable.ic_arrow_right_rounded_24dp),
                                    contentDescription = stringResource(R.string.see_all)
                                )
                            }
                        )
                    )
                    Text(
                        text = annotatedString,
                        modifier = Modifier.clickableDebounce {
                            // first() cannot fail here, because this branch only runs when the
                            // list holds at least SEE_ALL entries. The link navigates with the
                            // first entry's promo and section ids.
                            contentDataList.first().let { onItemClick(it) }
                        },
                        color = FoodTheme.colorScheme.tertiary,
                        style = CustomFoodTextStyle.textStyleBlack14,
                        inlineContent = inlineContent
                    )
                }
            }
            // Sits directly under the title row. contentPadding adds defaultPadding on every side,
            // and spacedBy puts the same gap between neighbouring cards.
            LazyRow(modifier = Modifier.constrainAs(carouselRef) {
                top.linkTo(titleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = androidx.constraintlayout.compose.Dimension.wrapContent
            }, contentPadding = PaddingValues(CustomFoodPadding.defaultPadding), horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)) {
                // Each entry becomes its own lazy item, added in list order. No keys are given, so
                // items are identified by their position.
                contentDataList.forEach { homeData ->
                    item {
                        // Remembered separately for each card. It holds the callback of the tapped
                        // dish, and null means no sheet is shown for this card.
                        val dishBottomSheet = remember { mutableStateOf<DishButtonCallBack?>(null) }
                        // GROUP_BY_ITEMS draws DishCardType7 and RESTAURANTS_YOU_MAY_LIKE draws
                        // outlet cards. Every other layout, including unknown ones, falls back to
                        // DishCardType6.
                        when (data.foodLayout) {
                            FoodLayoutType.GROUP_BY_ITEMS -> {
                                DishCardType7(dishInfo = homeData.getDishInfo(),
                                    onCardClick = { callBack ->
                                        dishBottomSheet.value = callBack
                                    })
                            }

                            FoodLayoutType.RESTAURANTS_YOU_MAY_LIKE -> {
                                // Outlet cards skip the sheet and go straight to the outlet
                                // screen. The source is tagged "Carousel sections", and null promo
                                // or section ids become empty strings.
                                OutletCardNested(
                                    outletInfo = homeData.getOutletInfo(), onCardClick = {
                                    val outLetNav = OutletNav(
                                        outletId = homeData.getOutletInfo().id,
                                        source = "Carousel sections",
                                        promoId = homeData.promoId.orEmpty(),
                                        sectionId = homeData.sectionId.orEmpty(),
                                        title = homeData.title,
                                        description = homeData.subTitle,
                                    )
                                    navHostController.navigateToOutletScreen(outLetNav)
                                })
                            }

                            else -> {
                                DishCardType6(
                                    dishInfo = homeData.getDishInfo(), onCardClick = { callBack ->
                                    dishBottomSheet.value = callBack
                                })
                            }
                        }
                        // The sheet stays in composition while the state is non-null. Both
                        // onNavigation and onDismiss reset the state to null so the sheet closes.
                        // onNavigation clears it before navigating, then opens the dish's outlet
                        // with that dish id, using the same source and ids as the outlet cards.
                        dishBottomSheet.value?.let { callBack ->
                            DishButtonScreen(
                                dishButtonCallBack = callBack, onNavigation = { dishInfo ->
                                dishBottomSheet.value = null

                                val navScreen = OutletNav(
                                    outletId = dishInfo.outletId,
                                    dishId = dishInfo.id,
                                    source = "Carousel sections",
                                    promoId = homeData.promoId.orEmpty(),
                                    sectionId = homeData.sectionId.orEmpty(),
                                    title = homeData.title,
                                    description = homeData.subTitle,
                                )
                                navHostController.navigateToOutletScreen(navScreen)
                            }, onDismiss = {
                                dishBottomSheet.value = null
                            })
                        }
                    }
                }
            }
        }
    }
}
