/*
 * Error handler that shows the message of a failed API response as a toast in the stored context.
 */
package com.quararo.food.ui.order.track

import android.content.Context
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.utilis.extension.showToast

private class ShowErrorToastLambda(private val context: Context) :
    (FoodApiErrorResponse) -> Unit {
    override fun invoke(it: FoodApiErrorResponse) {
        context.showToast(it.message)
    }
}
