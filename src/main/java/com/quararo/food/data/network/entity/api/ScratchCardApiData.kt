/*
 * Holds the scratch cards and their total reward, as parsed by Gson.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as FieldName

data class ScratchCardApiData(
    @FieldName("cards") val cards: List<ScratchCardApiModel>,
    @FieldName("totalReward") val totalReward: Int
)
