/*
 * Describes an add-on group read from JSON through Gson, with its options and selection limits.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

/**
 * selectIds has no SerializedName, defaults to an empty list and is var, so callers can replace
 * it.
 */
data class FoodVariant(
    @b_2("addonId")
    val addonId: String,
    @b_2("addonName")
    val addonName: String,
    @b_2("description")
    val description: String,
    @b_2("displayName")
    val displayName: String,
    @b_2("isIndependent")
    val isIndependent: Boolean,
    @b_2("isVariant")
    val isVariant: Boolean,
    @b_2("maxSelection")
    val maxSelection: Int,
    @b_2("minSelection")
    val minSelection: Int,
    @b_2("options")
    val options: List<VariantOption>,
    @b_2("selectType")
    val selectType: String,
    var selectIds: List<String>? = emptyList()
) {
    fun isMultipleSelection(): Boolean {
        // Exact, case-sensitive match: any string other than "checkbox" returns false.
        return selectType == "checkbox"
    }
}
