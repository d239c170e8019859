/*
 * Callback that ignores its argument and takes the Address from the first element of the pair
 * given at construction. It stores that Address as the current selected location, then navigates
 * up for the given flow.
 */
package com.quararo.food.ui.location

import androidx.navigation.NavHostController
import com.quararo.food.data.database.entity.Address
import com.quararo.food.utilis.manager.FoodUserManager

class NavigateBackWithLocation(
    private val result: Pair<*, *>,
    private val navHostController: NavHostController,
    private val navigationFlow: String
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // result.first must be an Address, because this cast throws otherwise.
        val address = result.first as Address
        FoodUserManager.updateCurrentSelectedLocation(address)
        navigateUp(navHostController, navigationFlow)
    }
}
