/*
 * Two MasterSearch lists, popular and trending, read from JSON keys of the same names.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class MasterPreSearch(
    @b_2("popular")
    val popular: List<MasterSearch>,
    @b_2("trending")
    val trending: List<MasterSearch>
)
