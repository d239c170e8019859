/*
 * Error callback that shows the API error's message as a toast in the given context.
 */
package com.quararo.food.ui.location

import android.content.Context
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.utilis.extension.showToast

class ShowErrorToast(private val context: Context) : (FoodApiErrorResponse) -> Unit {
    override fun invoke(errorResponse: FoodApiErrorResponse) {
        context.showToast(errorResponse.message)
    }
}
