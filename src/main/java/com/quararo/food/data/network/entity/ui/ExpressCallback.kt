/*
 * Maps a Gson-parsed JSON reply of code, location and optional order details.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName as b_2

data class ExpressCallback(
    @field:b_2("code")
    val code: Int,
    @field:b_2("location")
    val location: String,
    @field:b_2("data") val data: ExpressOrderDetails?
){
    /**
     * Both ids may be null; the JSON key orderNum fills orderNo.
     */
    data class ExpressOrderDetails(
        @field:b_2("orderId")
        val orderId: String?,
        @field:b_2("orderNum")
        val orderNo: String?
    )
}
