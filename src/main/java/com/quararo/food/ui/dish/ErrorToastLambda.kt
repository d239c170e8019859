/*
 * Shows the message of an API error response as a toast on the given context, for use as an error
 * callback.
 */
package com.quararo.food.ui.dish

import android.content.Context
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.utilis.extension.showToast

class ErrorToastLambda(val context: Context): Function1<FoodApiErrorResponse, Unit> {
    override fun invoke(error: FoodApiErrorResponse) {
        context.showToast(error.message)
    }
}
