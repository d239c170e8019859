package com.quararo.food.ui.address

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

// Shows the manage-address screen driven by a freshly remembered nav controller.
internal val manageAddressScreenContent: @Composable () -> Unit = {
    ManageAddressScreen(rememberNavController())
}
