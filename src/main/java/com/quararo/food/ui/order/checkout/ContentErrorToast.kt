/*
 * Turns a food API error response into a toast of its message through the given context.
 */
package com.quararo.food.ui.order.checkout

import android.content.Context
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.utilis.extension.showToast

private class ContentErrorToast(
    private val context: Context
) : (FoodApiErrorResponse) -> Unit {
  override fun invoke(it: FoodApiErrorResponse) {
        context.showToast(it.message)
  }
}
