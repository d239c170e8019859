/*
 * Error payload with a numeric code, description and optional list of ids.
 */
package com.quararo.food.data.network.entity.api.cart

data class ErrorData(
    val code:Int,
    val desc:String,
    val ids:List<String>?
)
