/*
 * Holds one refund step parsed from JSON by Gson, and exposes whether the step is complete and its
 * date formatted for display.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as FieldName
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalFormattedDate

data class RefundState(
    @FieldName("status") val status: String,
    @FieldName("title") val title: String,
    @FieldName("description") val description: String?,
    @FieldName("date") val date: String?
) {
    fun isCompleted(): Boolean {
        return status == "complete"
    }
    fun getFormattedDate(): String? {
        // A null or empty date yields null instead of formatting an empty string; any other date
        // uses the DD_MMM_YYYY format.
        return date?.takeIf { it.isNotEmpty() }?.toLocalFormattedDate(
            dateFormat = FoodDateFormat.DD_MMM_YYYY
        )
    }
}
