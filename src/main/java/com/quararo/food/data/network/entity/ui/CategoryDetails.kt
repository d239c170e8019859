/*
 * Bundles a description with per-outlet dish lists and recommended outlets; both lists are
 * reassignable.
 */
package com.quararo.food.data.network.entity.ui

data class CategoryDetails(val description : String,var categoryInfoItems : List<CategoryInfo>,var recommendedInfo : List<OutletInfo>)
