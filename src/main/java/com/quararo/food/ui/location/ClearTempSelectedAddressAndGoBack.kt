/*
 * Callback that clears the temporary address choice held in FoodUserManager and then pops one
 * destination off the navigation back stack.
 */
package com.quararo.food.ui.location

import androidx.navigation.NavHostController
import com.quararo.food.utilis.manager.FoodUserManager

class ClearTempSelectedAddressAndGoBack(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        FoodUserManager.tempSelectedAddress = null
        navHostController.popBackStack()
    }
}
