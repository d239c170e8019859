/*
 * Holds a flash sale's timing as two Long values and two time strings bound from JSON by Gson,
 * with equality over all four fields.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class FlashSale(
    @b_2("timeLeft")
    val timeLeft: Long,
    @b_2("totalTime")
    val totalTime: Long,
    @b_2("startTime")
    val startTime: String,
    @b_2("endTime")
    val endTime: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlashSale) return false

        // Longs are compared by value and strings by content, so two separately parsed responses
        // with the same timing are equal.
        if (timeLeft != other.timeLeft) return false
        if (totalTime != other.totalTime) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in each field's hash with multiplier 31 in declaration order, so equal objects
        // always give the same hash.
        var result = timeLeft.hashCode()
        result = 31 * result + totalTime.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "FlashSale(timeLeft=$timeLeft, totalTime=$totalTime, startTime=$startTime, endTime=$endTime)"
    }
}
