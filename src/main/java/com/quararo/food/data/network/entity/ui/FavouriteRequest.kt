/*
 * Gson request body setting favourite status for ids, with type defaulting to outlet.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName as b_2

data class FavouriteRequest(
    @field:b_2("ids")
    val ids: List<String>,
    @field:b_2("isFav")
    val isFav: Boolean,
    @field:b_2("type")
    val type: String = "outlet"
)
