/*
 * Compose pieces for an outlet screen: a cart footer, a header image with controls laid over it,
 * two top app bar variants and a coupon banner. OutletHeader draws the outlet image and places
 * OutletTopBar and OutletTopCardDetails over it, passing the same OutletInfo down. The richer
 * OutletTopBar keeps local state that shows or hides OutletMenuBottomSheet, and asks the
 * Koin-provided OutletLandingViewModel to refresh outlet info when the sheet reports success. Both
 * top bars pop the back stack from their back button and open dish search scoped to the outlet
 * with SearchType.OUTLET. OutletCartFooter reads a CartWithDish, decodes its optional coupon with
 * Gson, and forwards taps to the caller through a debounced click.
 */
package com.quararo.food.ui.outlet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.database.relation.CartWithDish
import com.quararo.food.data.network.entity.api.cart.NearCoupon
import com.quararo.food.data.network.entity.ui.OutletInfo
import com.quararo.food.data.network.entity.ui.SearchType
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.graph.navigateToDishSearchScreen
import com.quararo.food.ui.outlet.bottomsheet.OutletMenuBottomSheet
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodFontFamily
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.viewmodel.OutletLandingViewModel
import com.google.gson.Gson
import org.koin.androidx.compose.koinViewModel


/**
 * A full-width rectangular card with an optional coupon banner stacked above a tappable summary
 * row showing the item count, total and outlet name; taps go to onclick through clickableDebounce.
 */
@Composable
fun OutletCartFooter(
    outletName: String,
    cartWithDish: CartWithDish,
    onclick: () -> Unit
) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = CustomFoodElevation.defaultElevation
        )
    ) {
        // When cart.nearCoupon is null, no banner or divider is drawn; otherwise the stored value
        // is decoded by Gson into a NearCoupon on every recomposition of this card.
        cartWithDish.cart.nearCoupon?.apply {
            CouponInfo(coupon = Gson().fromJson(this, NearCoupon::class.java))
        }
        // Modifier order matters: padding comes first, so the margin lies outside the tap area,
        // and clip comes before clickableDebounce and background, so both the touch bounds and the
        // fill follow the large theme shape.
        Row(
            modifier = Modifier
                .padding(CustomFoodPadding.defaultPadding, CustomFoodPadding.padding12)
                .clip(FoodTheme.shapes.large)
                .clickableDebounce { onclick() }
                .background(FoodTheme.colorScheme.surface),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Content(true) {
                Column(
                    modifier = Modifier
                        .padding(start = CustomFoodPadding.padding12)
                        .padding(vertical = CustomFoodPadding.padding4),
                ) {
                    // The plural form is picked by countOfDishes(), and the same count fills the
                    // format argument; with 3 dishes and a total of 250, the line reads as the
                    // plural text for 3, then " | ", the currency sign and 250. maxLines 1 with
                    // Ellipsis truncates long totals.
                    Text(
                        text = pluralStringResource(
                            id = R.plurals.items,
                            cartWithDish.countOfDishes(),
                            cartWithDish.countOfDishes()
                        ) + " | \u20b9" + cartWithDish.cart.total,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = CustomFoodTextStyle.textStyleBlack14,
                    )
                    Text(
                        text = outletName,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = FoodTheme.typography.bodyMedium
                    )
                }
            }
            // The arrow is only a visual cue; the tap is handled by the enclosing Row.
            Icon(
                imageVector = Icons.Filled.ArrowForward,
                contentDescription = "Continue",
                modifier = Modifier.padding(top = 4.dp).padding(horizontal = CustomFoodPadding.padding8),
                tint = Color.White
            )
        }
    }

}

/**
 * The outlet image with the top bar and details card drawn over its top, sharing one OutletInfo.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OutletHeader(
    outletInfo: OutletInfo, navHostController: NavHostController
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = CustomFoodPadding.padding8)
    ) {
        // fillMaxWidth with aspectRatio(1f) makes the image a square as tall as it is wide,
        // cropped to fill, with only the bottom corners rounded. A null image url or caption is
        // passed straight to Glide, and the placeholder drawable shows while loading.
        GlideImage(
            model = outletInfo.image?.url,
            contentDescription = outletInfo.image?.caption,
            modifier = Modifier
                .fillMaxWidth()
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
        // It is declared after the image inside the Box, so it is drawn on top of the image at the
        // Box's top-start corner.
        Column(
            modifier = Modifier
                .padding(
                    start = CustomFoodPadding.defaultPadding,
                    end = CustomFoodPadding.defaultPadding,
                    bottom = CustomFoodPadding.defaultPadding
                )
        ) {
            OutletTopBar(
                navHostController = navHostController,
                outletInfo = outletInfo
            )
            OutletTopCardDetails(outletInfo = outletInfo)
        }
    }
}

/**
 * The header variant when isMainTopBar is false has no title and a transparent background and
 * shows a menu button; when true it adds a shadow and the outlet name as title and drops the menu
 * button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OutletTopBar(
    navHostController: NavHostController,
    isMainTopBar: Boolean = false,
    outletInfo: OutletInfo,
    containerColor: Color = Color.Transparent
) {
    // Used only to refresh outlet data after the menu sheet succeeds.
    val outletLandingViewModel: OutletLandingViewModel = koinViewModel()
    // remember keeps the flag across recompositions but not across a configuration change, so an
    // open sheet closes on rotation.
    var isMenuBottomSheet by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet exists in composition only while the flag is true; both success and dismiss reset
    // it, and success also triggers updateOutletInfo().
    if (isMenuBottomSheet) {
        OutletMenuBottomSheet(sheetState, outletInfo = outletInfo, onSuccess = {
            outletLandingViewModel.updateOutletInfo()
            isMenuBottomSheet = false
        } ,onDismiss = { isMenuBottomSheet = false })
    }

    var topBarModifier: Modifier = Modifier
    // Only the main bar gets the elevation shadow; otherwise topBarModifier stays the plain
    // Modifier.
    if (isMainTopBar) {
        topBarModifier = topBarModifier.shadow(CustomFoodElevation.elevation5)
        Modifier.then(topBarModifier)
    }

    // The title slot is empty unless isMainTopBar. hintMsg is read in the actions' composable
    // scope because stringResource cannot be called inside the onClick lambda. The search call
    // passes outletInfo.id, the hint and the outlet name.
    TopAppBar(
        title = {
            if (isMainTopBar)
                Text(
                    text = outletInfo.name, color = FoodTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CustomFoodTextStyle.textStyleMedium18
                )
        },
        modifier = topBarModifier,
        navigationIcon = {
            FoodIconButton(
                onClick = { navHostController.popBackStack() },
                modifier = Modifier.background(Color.White, FoodTheme.shapes.medium)

            ) {
                Icon(
                    Icons.Filled.ArrowBack,
                    contentDescription = "Back Arrow",
                )
            }
        },
        actions = {
            val hintMsg = stringResource(R.string.search_menu)
            FoodIconButton(
                onClick = {
                    navHostController.navigateToDishSearchScreen(searchId = outletInfo.id,
                        searchType = SearchType.OUTLET,
                        searchHint = hintMsg,
                        searchName = outletInfo.name
                    )
                },
                modifier = Modifier.background(Color.White, FoodTheme.shapes.medium)
            ) {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = "Search for any dish of Restaurant"
                )
            }
            if(!isMainTopBar) {
                // The spacer and menu button appear together, so the spacing between the search
                // and menu buttons exists only in the non-main bar.
                Spacer(modifier = Modifier.size(CustomFoodPadding.defaultPadding))
                // Opening the sheet only flips the flag; the bottom sheet block above then
                // composes it on the next recomposition.
                FoodIconButton(
                    onClick = { isMenuBottomSheet = true },
                    modifier = Modifier.background(Color.White, FoodTheme.shapes.medium)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Menu,
                        contentDescription = "Menu bottom sheet"
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
    )
}

/**
 * A lighter overload for callers holding only an outlet id: always shadowed, no title and no menu,
 * and search is opened without a searchName.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OutletTopBar(
    navHostController: NavHostController,
    outletId: String,
) {
    // Unlike the other overload, the buttons here get no white background and the bar uses the
    // default container colors.
    TopAppBar(
        title = {},
        modifier = Modifier.shadow(CustomFoodElevation.elevation5),
        navigationIcon = {
            FoodIconButton(onClick = { navHostController.popBackStack() }) {
                Icon(
                    Icons.Filled.ArrowBack,
                    contentDescription = "Back Arrow",
                )
            }
        },
        actions = {
            val hintMsg = stringResource(R.string.search_menu)
            FoodIconButton(onClick = {
                navHostController.navigateToDishSearchScreen(searchId = outletId,
                    searchType = SearchType.OUTLET,
                    searchHint = hintMsg
                )
            }) {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = "Search for any dish of Restaurant"
                )
            }
        }
    )
}

/**
 * Coupon banner row followed by a divider, so the caller receives two stacked elements.
 */
@Composable
private fun CouponInfo(coupon: NearCoupon) {
    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
        // An unlocked coupon shows the check drawable, otherwise the offer drawable;
        // Color.Unspecified keeps each drawable's own colors instead of tinting it.
        Icon(
            painter = painterResource(
                id = if (coupon.unlocked) R.drawable.ic_check_passed else R.drawable.ic_outlet_offer
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(start = CustomFoodPadding.defaultPadding)
                .size(CustomFoodDimension.size16),
            tint = Color.Unspecified
        )
        // The text is padded with a space on each side, and then any highlighted part is added in
        // upper case in the primary color and black font; with text "Add more" and highlighted
        // "save50", it reads " Add more SAVE50". Up to two lines are shown before ellipsis.
        Text(
            buildAnnotatedString {
                append(" ${coupon.text} ")
                coupon.highlighted?.let { highlighted ->
                    withStyle(
                        SpanStyle(
                            color = FoodTheme.colorScheme.primary,
                            fontFamily = FoodFontFamily.fontBlack
                        )
                    ) {
                        append(highlighted.uppercase())
                    }
                }

            },
            modifier = Modifier.padding(
                horizontal = CustomFoodPadding.defaultPaddingStart,
                vertical = CustomFoodPadding.padding4
            ),
            color = FoodTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.bodyMedium

        )
    }
    // Emitted after the Row, so inside the footer card it separates the banner from the summary
    // row below.
    HorizontalDivider()
}
