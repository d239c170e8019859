/*
 * Models a menu category tree from API JSON, in which subCategories nests further OutletCategory
 * objects.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Here menuItems holds plain strings, not parsed item objects.
 */
data class OutletCategory(
    @JsonKey("catId") val catId: String,
    @JsonKey("hasSubCategories") val hasSubCategories: Boolean,
    @JsonKey("isCollapsed") val isCollapsed: Boolean,
    @JsonKey("highlight") val highlight: Boolean,
    @JsonKey("menuItems") val menuItems: List<String>,
    @JsonKey("name") val name : String? = null,
    @JsonKey("subCategories") val subCategories: List<OutletCategory>?
)
