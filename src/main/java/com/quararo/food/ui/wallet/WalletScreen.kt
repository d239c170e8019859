/*
 * Shows the coin wallet (with false as its second argument) when the stored login flag is set, and
 * otherwise shows the profile content for users who are not logged in. The preview renders it
 * inside the app theme.
 */
package com.quararo.food.ui.wallet

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.ui.profile.ProfileContentWithoutLogin
import com.quararo.food.ui.wallet.coins.CoinWalletScreen
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.pref.FoodSharedPrefUtil

@Composable
fun WalletScreen(navHostController: NavHostController) {
    if (FoodSharedPrefUtil.isLoggedIn) CoinWalletScreen(navHostController, false)
    else ProfileContentWithoutLogin(navHostController)
}

@Preview
@Composable
private fun WalletScreenPreview() {
    FoodAppConfig.FoodThemeConfig() {
        WalletScreen(rememberNavController())
    }
}
