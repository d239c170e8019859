/*
 * Converts a category response into UI detail. Each listed outlet becomes a CategoryInfo that
 * pairs its outlet info with its menu items mapped to dish info. Recommended outlets are mapped to
 * outlet info only. The result is always a one-element list.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonName

import com.quararo.food.data.network.entity.mapper.toDishInfo
import com.quararo.food.data.network.entity.mapper.toOutletInfo
import com.quararo.food.data.network.entity.ui.CategoryDetails
import com.quararo.food.data.network.entity.ui.CategoryInfo

data class CategoryData(
    @JsonName("list") val list: List<Outlet>?,
    @JsonName("recommended") val recommended: List<Outlet>?,
    @JsonName("description") val description: String?,
    @JsonName("skip") val skip: Int
) {
    fun toUiPromotionCategoryDetails(): List<CategoryDetails> {
        val newList = mutableListOf<CategoryInfo>()
        // A null list yields no CategoryInfo entries. An outlet with null menuItems still gets an
        // entry, with an empty dish list.
        list?.forEach { item ->
            val outlet = item.toOutletInfo()
            val dishList = item.menuItems?.map { dishItem -> dishItem.toDishInfo() }.orEmpty()
            newList.add(CategoryInfo(outlet, dishList))

        }

        val updatedRecommendedList = recommended?.map { it.toOutletInfo() }.orEmpty()
        // A null description becomes an empty string, and null recommended becomes an empty list.
        return listOf(
            CategoryDetails(
                description = description.orEmpty(),
                categoryInfoItems = newList,
                recommendedInfo = updatedRecommendedList
            )
        )

    }
}
