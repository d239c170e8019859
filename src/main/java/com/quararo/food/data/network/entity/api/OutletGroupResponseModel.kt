/*
 * Wraps the JSON "outlets" array as a list of OutletGroup entries.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class OutletGroupResponseModel (
    @b_2("outlets")
    val outlets: List<OutletGroup>
)
