/*
 * Holds a raw list of filter items and converts it into UI Filter objects, one per item in list
 * order. Each item's filterBy options become FilterBy entries, each with an icon resource looked
 * up from its title and a false flag.
 */
package com.quararo.food.data.network.entity.ui

import com.quararo.food.R

class FiltersRawModel : ArrayList<FiltersRawModel.FiltersRawModelItem>(){
    data class FiltersRawModelItem(
        val id: String,
        val category: String,
        val description: String,
        val filterBy: List<FilterByRawModelItem>,
        val title: String
    )

    data class FilterByRawModelItem(
        val title: String,
        val tag: String,
    )

    /**
     * FilterCategory.valueOf throws IllegalArgumentException when category matches no constant
     * name exactly, and that aborts the whole conversion.
     */
    fun toUIModel() : List<Filter> {
        return this.map {
            it.run {
                Filter(
                    id ,
                    title ,
                    description ,
                    FilterCategory.valueOf(category) ,
                    it.filterBy.map {
                        FilterBy(
                            it.title ,
                            it.tag ,
                            getIconRes(it.title),
                            false,
                        )
                    }
                )
            }
        }
    }

    /**
     * Only these exact titles match, so "non veg" or "Veg" yields null.
     */
    private fun getIconRes(title: String): Int? = when(title){
        "Non Veg" -> R.drawable.ic_non_veg_icon
        "Pure Veg" -> R.drawable.ic_veg_icon
        "Egg" -> R.drawable.ic_egg_icon
        else -> null
    }
}
