package com.quararo.food.ui.order.checkout

import g5.c0_2

/**
 * Wraps a single p() call so it can be passed where a () -> Unit is expected.
 */
private class NavigateUpAction(
    private val navHostController: c0_2
) : () -> Unit {
  override fun invoke() {
                navHostController.p()
  }
}
