/*
 * Wraps two food-variant lists read from dVariants and iVariants.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonKey

data class VariantApiModel(
    @JsonKey("dVariants")
    val dVariants: List<FoodVariant> = emptyList(),
    @JsonKey("iVariants")
    val iVariants: List<FoodVariant>
) {
    /**
     * True if any entry in either list is flagged isVariant.
     */
    val isVariantContains: Boolean
        get() = dVariants.any { it.isVariant } || iVariants.any { it.isVariant }
}
