package com.quararo.food.ui.order.checkout

import androidx.navigation.NavHostController as c0_2

/**
 * Wraps a single navigateUp() call so it can be passed where a () -> Unit is expected.
 */
private class NavigateUpAction(
    private val navHostController: c0_2
) : () -> Unit {
  override fun invoke() {
                navHostController.navigateUp()
  }
}
