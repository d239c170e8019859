/*
 * Registers the profile area's destinations as a nested graph named "profile_graph" whose entry is
 * the profile screen. Every destination receives the same NavHostController, so screens navigate
 * within and out of the graph through one controller. Routes carrying data declare them as path
 * segments or a query parameter, and each lambda reads them back from the back-stack entry's
 * arguments as strings. Some screens are reused under several routes or flags.
 */
package com.quararo.food.ui.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.quararo.food.ui.address.ManageAddressScreen
import com.quararo.food.ui.order.MyOrdersScreen
import com.quararo.food.ui.order.orderdetails.OrderDetailsScreen
import com.quararo.food.ui.profile.ProfileScreen
import com.quararo.food.ui.profile.edit.EditProfileScreen
import com.quararo.food.ui.profile.favourite.FavouriteScreen
import com.quararo.food.ui.profile.helpsupport.HelpAndSupportScreen
import com.quararo.food.ui.profile.helpsupport.OrderHelpsScreen
import com.quararo.food.ui.profile.referral.ReferAndEarnScreen
import com.quararo.food.ui.profile.refunds.MyRefundsScreen
import com.quararo.food.ui.profile.scratchcard.ScratchRewardScreen
import com.quararo.food.ui.profile.settings.DeleteAccountScreen
import com.quararo.food.ui.profile.settings.SettingScreen
import com.quararo.food.ui.signinsignup.LoginScreen
import com.quararo.food.ui.wallet.coins.CoinWalletScreen

fun NavGraphBuilder.profileNavGraph(navHostController: NavHostController) {
    // Navigating to "profile_graph" opens the startDestination, so the Profile route must also be
    // registered inside this block, as it is below.
    navigation(startDestination = ProfileNavScreen.Profile.route, route = "profile_graph") {
        composable(ProfileNavScreen.Profile.route) {
            ProfileScreen(navHostController = navHostController)
        }

        composable(ProfileNavScreen.Favourite.route) {
            FavouriteScreen(navHostController = navHostController)
        }
        composable(ProfileNavScreen.MyOrder.route) {
            MyOrdersScreen(navHostController = navHostController)
        }
        // orderId is an optional argument
        composable(
            "${ProfileNavScreen.MyRefunds.route}?orderId={orderId}"
        ) { navBackStackEntry ->
            val orderId = navBackStackEntry.arguments?.getString("orderId")
            // A route with the query left off still matches; getString then returns null and the
            // screen receives a null orderId.
            MyRefundsScreen(
                navHostController = navHostController,
                orderId = orderId
            )
        }
        // The prefix comes from FoodNavScreen, yet the destination lives in this graph. A caller
        // must append all five path segments in order. For example, prefix/123/A9/delivery/Cafe/55
        // gives orderId "123", orderNum "A9", type "delivery", outletName "Cafe" and outletId
        // "55".
        composable(
            route = FoodNavScreen.OrderDetails.route +
                "/{orderId}" + "/{orderNum}" + "/{type}"+"/{outletName}" +"/{outletId}"
        ) { backStackEntry ->
            val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
            val orderNum = backStackEntry.arguments?.getString("orderNum") ?: ""
            val type = backStackEntry.arguments?.getString("type") ?: ""
            val outletName = backStackEntry.arguments?.getString("outletName")?:""
            val outletId = backStackEntry.arguments?.getString("outletId")?:""
            OrderDetailsScreen(
                navHostController = navHostController,
                orderId = orderId,
                orderNum = orderNum,
                type = type,
                outletName=outletName,
                outletId=outletId
            )
        }
         composable(ProfileNavScreen.EditProfile.route) {
            EditProfileScreen(navHostController = navHostController)
        }

         composable(ProfileNavScreen.YumzyCoins.route) {
             CoinWalletScreen(navHostController = navHostController)
        }

         composable(ProfileNavScreen.ManageAddress.route) {
            ManageAddressScreen(navHostController = navHostController)
        }

         composable(ProfileNavScreen.ReferAndEarn.route) {
            ReferAndEarnScreen(navHostController = navHostController)
        }

         composable(ProfileNavScreen.ScratchReward.route) {
            ScratchRewardScreen(navHostController = navHostController)
        }

        composable(ProfileNavScreen.HelpAndSupport.route) {
            HelpAndSupportScreen(navHostController = navHostController)
        }
        composable(ProfileNavScreen.Settings.route) {
            SettingScreen(navHostController = navHostController)
        }

        composable(ProfileNavScreen.DeleteAccount.route) {
            DeleteAccountScreen(navHostController = navHostController)
        }

        // These placeholders use "orderNo", not the "orderNum" of the order-details route. Each
        // getString key below must match its placeholder exactly, or that value falls back to an
        // empty string.
        composable(route = ProfileNavScreen.OrderHelpAndSupport.route +
            "/{orderId}" + "/{orderNo}" + "/{type}"+"/{outletName}" +"/{outletId}"+"/{appName}"
        ) { navBackStackEntry ->
            val data = navBackStackEntry.arguments
        // When the arguments bundle is null, the let block is skipped and this destination draws
        // nothing. The otherwise identical route below instead shows the screen with empty
        // strings.
        data?.let {
                val orderId = data.getString("orderId") ?: ""
                val orderNo = data.getString("orderNo") ?: ""
                val type = data.getString("type") ?: ""
                val outletName = data.getString("outletName") ?: ""
                val outletId = data.getString("outletId") ?: ""
                val  appName = data.getString("appName") ?: ""
                // orderId and orderNo are passed by position, so they depend on being the second
                // and third parameters of OrderHelpsScreen.
                OrderHelpsScreen(
                    navHostController = navHostController,
                    orderId,
                    orderNo,
                    type = type,
                    outletName = outletName,
                    outletId = outletId,
                    appName = appName

                )
            }
        }

        // Same argument layout and target screen as the OrderHelpAndSupport route, reached under a
        // different route prefix.
        composable(route = ProfileNavScreen.OrderDetailsHelpScreen.route +
            "/{orderId}" + "/{orderNo}" + "/{type}"+"/{outletName}" +"/{outletId}"+"/{appName}"
        ) { backStackEntry ->
            val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
            val orderNo = backStackEntry.arguments?.getString("orderNo") ?: ""
            val type = backStackEntry.arguments?.getString("type") ?: ""
            val outletName = backStackEntry.arguments?.getString("outletName")?:""
            val outletId = backStackEntry.arguments?.getString("outletId")?:""
            val appName = backStackEntry.arguments?.getString("appName")?:""
            OrderHelpsScreen(
                navHostController = navHostController,
                orderId,
                orderNo,
                type = type,
                outletName = outletName,
                outletId = outletId,
                appName = appName
            )
        }

        composable(ProfileNavScreen.OrderPickerForHelpScreen.route) {
            // Same orders list as the MyOrder destination, but opened with pickerMode set to true;
            // MyOrder leaves that parameter at its default.
            MyOrdersScreen(navHostController, pickerMode = true)
        }

        composable(ProfileNavScreen.Login.route) {
            LoginScreen(navHostController = navHostController)
        }

    }
}
