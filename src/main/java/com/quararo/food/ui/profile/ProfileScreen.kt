/*
 * Shows the profile tab in a full-size Scaffold. It picks logged-in or guest content by reading
 * FoodSharedPrefUtil.isLoggedIn during composition.
 */
package com.quararo.food.ui.profile

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * The lint suppression is needed because the Scaffold's content lambda ignores its padding
 * parameter.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun ProfileScreen(
    navHostController: NavHostController,
) {
    Scaffold(
        Modifier
            .fillMaxSize(),
    ) { _ ->
        if (FoodSharedPrefUtil.isLoggedIn) {
            ProfileContentWithLogin(navHostController)
        } else {
            ProfileContentWithoutLogin(navHostController)
        }
    }
}

/**
 * Renders the screen inside the app theme wrapper, using a fresh NavController so no real
 * navigation graph is required.
 */
@Composable
private fun ProfileScreenPreview() = FoodAppConfig.FoodThemeConfig {
    ProfileScreen(rememberNavController())
}
