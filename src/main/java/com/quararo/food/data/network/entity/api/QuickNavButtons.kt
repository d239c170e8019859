/*
 * Pairs two HomeContentData entries read from the JSON keys btn1 and btn2.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class QuickNavButtons (
    @b_2("btn1")
    val btn1: HomeContentData,
    @b_2("btn2")
    val btn2: HomeContentData
)
