/*
 * Draws the home screen's bottom navigation bar with five tabs, and switches tabs through the
 * NavHostController. BottomNavigationBar watches the back stack, decides whether the bar is
 * visible and calls AddItem for each tab. AddItem works out the selected state and sends taps to
 * changeTab, which navigates with popUpTo the graph's start destination. The shared
 * CartManager.showBottomBarWhenExpress flag lets the Express tab show the bar only once it has
 * been shown on another tab. navigateToYumzyExpress reuses the same tab switch for callers outside
 * the bar.
 */
package com.quararo.food.ui.home.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.quararo.food.R
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.home.footer.HomeOrderStatusFooter
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.manager.CartManager

@Composable
private fun RowScope.AddItem(
    item: BottomNavigationItem,
    currentDestination: NavDestination?,
    navHostController: NavHostController
) {
    // A tab is selected when any destination in the current hierarchy (the destination and its
    // parent graphs) has the tab's route; a null destination gives false.
    val selected =
        currentDestination?.hierarchy?.any { it.route == item.route } == true
    NavigationBarItem(
        icon = {
            BadgedBox(badge = {
                when (item.route) {
                    // Only the Express tab gets a badge, an empty Badge shown as a dot in error
                    // colors; other routes leave the badge slot empty.
                    HomeNavScreen.Express.route -> {
                        Badge(
                            containerColor = FoodTheme.colorScheme.error,
                            contentColor = FoodTheme.colorScheme.onError
                        ) {}
                    }
                }
            })
            {
                // The wallet icon swaps between its active and inactive drawables and keeps its own colors
                if (item.icon == R.drawable.ic_baseline_active_wallet) {
                    Icon(
                        painterResource(id = if (selected) item.icon else item.inactiveIcon!!),
                        item.title,
                        tint = Color.Unspecified
                    )
                } else {
                    // Other icons take their tint from the selected and unselected colors set
                    // below.
                    Icon(painterResource(id = item.icon), item.title)
                }
            }
        },
        label = {
            Text(
                item.title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomFoodTextStyle.textStyleMedium10
            )
        },
        alwaysShowLabel = true,
        selected = selected,
        onClick = {
            currentDestination?.hierarchy?.forEach {
                // Tapping the tab that is already current returns early and only logs, so the same
                // route is not navigated to again.
                if (it.route == item.route) {
                    FoodLog.e("BottomNavigationBar", item.route + " is already exist")
                    return@NavigationBarItem
                }
            }
            changeTab(navHostController, item)
        },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = FoodTheme.colorScheme.primary,
            selectedTextColor = FoodTheme.colorScheme.primary,
            indicatorColor = Color.Transparent,
            unselectedIconColor = FoodTheme.colorScheme.onSurfaceVariant,
            unselectedTextColor = FoodTheme.colorScheme.onSurfaceVariant
        ),
    )
}

@Composable
@Preview
fun BottomNavigationBar(navHostController: NavHostController) {
    // List order is the left-to-right order of the tabs.
    val items = arrayListOf(
        BottomNavigationItem.Home,
        BottomNavigationItem.Express,
        BottomNavigationItem.Order,
        BottomNavigationItem.Wallet,
        BottomNavigationItem.Profile
    )
    // Collecting the back stack entry as state recomposes this function on every navigation, so
    // visibility and selection follow the current screen.
    val navBackStackEntry by navHostController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    FoodLog.i("BottomNavigationBar", "Init ${currentDestination.toString()}")

    val itemsWithoutExpress = items.filterNot { it == BottomNavigationItem.Express }
    // The bar shows only when the current route exactly matches one of the four non-Express tabs;
    // a screen pushed on top with its own route hides it.
    val showBottomBar = itemsWithoutExpress.any { it.route == currentDestination?.route }
    val currentRouteIsExpress = BottomNavigationItem.Express.route == currentDestination?.route

    // On Express the bar appears only if CartManager.showBottomBarWhenExpress is already true, a
    // flag this function sets below.
    if (showBottomBar || (currentRouteIsExpress && CartManager.showBottomBarWhenExpress)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The order status footer sits above the bar and is shown or hidden with it.
            HomeOrderStatusFooter(navHostController)

            NavigationBar(
                modifier = Modifier.shadow(
                    elevation = CustomFoodElevation.defaultElevation
                )
            ) {
                items.forEach {
                    AddItem(
                        item = it,
                        currentDestination,
                        navHostController = navHostController
                    )
                }
            }
        }
    }
    // Keeps the bar visible on Express after it was shown on one of the other tabs
    if (showBottomBar) {
        // Set during composition and never cleared here, so after the first showing on another
        // tab, later visits to Express keep the bar.
        CartManager.showBottomBarWhenExpress = true
    }
}

@Composable
@Preview(
    name = "Food Type-Light",
    showSystemUi = false, showBackground = false
)
/**
 * The preview renders only the theme wrapper with empty content.
 */
private fun BottomNavigationBarPreview() {
    FoodAppConfig.FoodThemeConfig {
    }
}

private fun changeTab(navHostController: NavHostController, item: BottomNavigationItem) {
    navHostController.navigate(item.route) {
        // Popping back to the start destination stops tab switches from piling up on the back
        // stack. For Home, inclusive also removes the start entry, so Home replaces it instead of
        // stacking on it.
        popUpTo(navHostController.graph.findStartDestination().id) {
            inclusive = item.route == HomeNavScreen.Home.route
        }
        // launchSingleTop prevents a second copy when the target is already on top.
        launchSingleTop = true
    }
}

/**
 * Lets code outside the bar open Express with the same back stack rules as tapping its tab.
 */
fun NavHostController.navigateToYumzyExpress() {
    changeTab(this, BottomNavigationItem.Express)
}
