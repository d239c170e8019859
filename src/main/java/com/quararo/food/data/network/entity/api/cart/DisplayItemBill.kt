/*
 * Immutable record for one bill line: a key, title, style and numeric value.
 */
package com.quararo.food.data.network.entity.api.cart

data class DisplayItemBill(
    val key:String,
    val title:String,
    val style:String,
    val value:Double,

)
