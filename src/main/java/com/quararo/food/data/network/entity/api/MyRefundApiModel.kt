/*
 * Gson-mapped refund record carrying order references, amount and refund states; both derived
 * properties are recomputed from the raw status fields on every read.
 */
package com.quararo.food.data.network.entity.api

import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalFormattedDate
import com.google.gson.annotations.SerializedName as b_2

data class MyRefundApiModel(
    @b_2("status")
    val status: String,
    @b_2("title")
    val title: String,
    @b_2("amount")
    val amount: Double,
    @b_2("orderNum")
    val orderNum: String,
    @b_2("orderId")
    val orderId: String,
    @b_2("states")
    val refundStates: List<RefundState>,
    @b_2("statusDate")
    val statusDate: String,
    @b_2("statusText")
    val statusText: String
) {
    /**
     * Nullable because toLocalFormattedDate returns String?, so callers must handle a missing
     * value.
     */
    val formattedDate: String?
        get() = statusDate.toLocalFormattedDate(FoodDateFormat.DD_MMM_YYYY)

    /**
     * Case-sensitive exact match, so "Complete" counts as not completed.
     */
    val isCompleted
        get() = status == "complete"
}
