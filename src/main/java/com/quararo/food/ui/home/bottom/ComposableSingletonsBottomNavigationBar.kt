/*
 * Holds two composable lambdas: one shows the text "New" in a row, the other renders
 * BottomNavigationBar with a remembered navigation controller.
 */
package com.quararo.food.ui.home.bottom

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal val lambda1: @Composable RowScope.() -> Unit = {
    Text("New")
}

internal val lambda2: @Composable () -> Unit = {
    BottomNavigationBar(rememberNavController())
}
