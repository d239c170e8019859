/*
 * Closes the rating flow when run: it hides the submit dialog first, then calls the view model's
 * overallRating, and finally pops the current screen off the back stack.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.quararo.food.viewmodel.OrderViewModel

internal class CloseRatingAction(
    private val orderViewModel: OrderViewModel,
    private val navHostController: NavHostController,
    private val showSubmitDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showSubmitDialog.value = false
        orderViewModel.overallRating()
        navHostController.popBackStack()
    }
}
