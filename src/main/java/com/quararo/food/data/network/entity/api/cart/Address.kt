/*
 * Holds a city name together with its longitude/latitude position.
 */
package com.quararo.food.data.network.entity.api.cart

import com.quararo.food.data.network.entity.api.LongLat

data class Address(

    val city: String,

    val longLat: LongLat
)
