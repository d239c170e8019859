/*
 * Gson-serialized item id paired with a rating that callers can change.
 */
package com.quararo.food.data.network.entity.ui

import com.google.gson.annotations.SerializedName

data class ItemRating(
    @SerializedName("itemId") val itemId: String,
    @SerializedName("rating") var rating: Int
)
