/*
 * Draws the profile header card: a row of three menu entries (favourites, orders, refunds), each
 * an icon over a label, with dividers between them. The fixed mainMenu list drives the row. A tap
 * on an entry goes through clickableDebounce to handleHeaderMenuClick, which maps the entry's
 * action to a navigation call on the passed NavHostController.
 */
package com.quararo.food.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.ProfileMenu
import com.quararo.food.data.network.entity.ui.ProfileMenuAction
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.VerticalDivider
import com.quararo.food.ui.graph.ProfileNavScreen
import com.quararo.food.ui.graph.navigateToMyRefund
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.navigation.NavHostController

/**
 * Display order of the header entries. Each ProfileMenu holds an icon drawable, a label string
 * resource and the action that handleHeaderMenuClick switches on.
 */
private val mainMenu = listOf(
    ProfileMenu(R.drawable.ic_fav_33dp, R.string.favourites, ProfileMenuAction.FAVOURITES),
    ProfileMenu(R.drawable.ic_my_orders_33dp, R.string.my_orders, ProfileMenuAction.MY_ORDER),
    ProfileMenu(
        R.drawable.ic_refund_gradient_32dp,
        R.string.my_refunds,
        ProfileMenuAction.MY_REFUNDS
    )
)

@Composable
fun ProfileHeaderMenu(
    navHostController: NavHostController
) {
    val padding = CustomFoodPadding
    val dimension = CustomFoodDimension
    val theme = FoodTheme

    // Modifier order matters here. The top padding sits outside the border, so it spaces the card
    // from the content above it. The last vertical padding comes after the background, so it pads
    // inside the card.
    Row(
        modifier = Modifier
            .padding(top = padding.padding24)
            .fillMaxWidth()
            .border(dimension.size1, theme.colorScheme.outline, theme.shapes.large)
            .shadow(dimension.size32, theme.shapes.large)
            .background(
                color = CustomFoodColor.paleGrey,
                shape = theme.shapes.large
            )
            .padding(vertical = padding.padding32),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each entry gets weight 1f, so the three columns share the row's width equally.
        mainMenu.forEachIndexed { i, item ->
            Column(
                Modifier
                    .weight(1f)
                    .clickableDebounce(indication = ripple(bounded = false)) {
                        // Clicks are debounced, so a rapid double tap should not push the same
                        // destination twice.
                        handleHeaderMenuClick(navHostController, item.action)
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Color.Unspecified turns off tinting, so each drawable keeps its own colours,
                // including the refund icon's gradient.
                Icon(
                    painter = painterResource(item.icon),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Text(
                    modifier = Modifier
                        .padding(top = padding.padding4),
                    text = stringResource(item.name),
                    style = theme.typography.titleMedium,
                    color = theme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
            }

            // Dividers go only between entries. With three items, indices 0 and 1 get one and
            // index 2 does not, giving two dividers.
            if (i != mainMenu.lastIndex) {
                VerticalDivider(
                    Modifier
                        .height(dimension.size40)
                )
            }
        }
    }
}

/**
 * Maps a header action to navigation. Favourites and orders navigate by route. Refunds uses its
 * own helper.
 */
private fun handleHeaderMenuClick(
    navHostController: NavHostController,
    action: ProfileMenuAction,
) {
    val navRoute = when (action) {
        ProfileMenuAction.FAVOURITES -> ProfileNavScreen.Favourite.route
        ProfileMenuAction.MY_ORDER -> ProfileNavScreen.MyOrder.route
        // Returns early so the generic navigate below is skipped for refunds.
        ProfileMenuAction.MY_REFUNDS -> {
            navHostController.navigateToMyRefund()
            return
        }

        else -> return
    }
    // Reached only for FAVOURITES and MY_ORDER. Any other action value returned above without
    // navigating.
    navHostController.navigate(navRoute)
}
