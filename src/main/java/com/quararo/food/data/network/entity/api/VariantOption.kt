/*
 * Variant option with diet flags, dependents and two prices; the JSON cost key fills offerPrice.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonKey

data class VariantOption(
    @JsonKey("containsEgg")
    val containsEgg: Boolean,
    @JsonKey("cost")
    val offerPrice: Double,
    @JsonKey("dependents")
    val dependents: List<String>,
    @JsonKey("isVeg")
    val isVeg: Boolean,
    @JsonKey("optionName")
    val optionName: String,
    @JsonKey("originalCost")
    val originalCost: Double
) {
    val displayPrice
        get() = offerPrice

    fun isSelect(list: List<String>?): Boolean {
        // A null list yields false; otherwise this checks for an exact optionName match.
        return list?.contains(optionName) == true
    }
}
