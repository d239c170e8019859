/*
 * Defines the fixed set of bottom-bar entries, each pairing a display title and drawable icon with
 * the route it opens. Routes are read from HomeNavScreen or ProfileNavScreen, so changing a route
 * there changes where the bar item navigates.
 */
package com.quararo.food.ui.home.bottom

import androidx.annotation.DrawableRes
import com.quararo.food.R
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.graph.ProfileNavScreen

sealed class BottomNavigationItem (
    var title:String,
    @DrawableRes var icon:Int,
    @DrawableRes var inactiveIcon:Int? = null,
    var route:String,

    ) {
    data object Home: BottomNavigationItem(
       title = "Home",
        icon = R.drawable.ic_baseline_home,
        route =HomeNavScreen.Home.route
    )

    data object Express: BottomNavigationItem(
        title = "Express",
        icon = R.drawable.ic_baseline_express,
        route =HomeNavScreen.Express.route
    )

    data object Order: BottomNavigationItem(
        title = "My Orders",
        icon = R.drawable.ic_baseline_order,
        route =HomeNavScreen.Order.route
    )

    /**
     * Profile takes its route from ProfileNavScreen, unlike the other four entries, which use
     * HomeNavScreen.
     */
    data object Profile: BottomNavigationItem(
        title = "Profile",
        icon = R.drawable.ic_baseline_profile,
        route = ProfileNavScreen.Profile.route
    )

    /**
     * Wallet is the only entry that sets inactiveIcon; for the other four it stays null.
     */
    data object Wallet: BottomNavigationItem(
        title = "Wallet",
        icon = R.drawable.ic_baseline_active_wallet,
        inactiveIcon = R.drawable.ic_baseline_wallet,
        route = HomeNavScreen.Wallet.route
    )
}
