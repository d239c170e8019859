/*
 * Pairs a mobile number with a name, both non-null strings.
 */
package com.quararo.food.data.network.entity.api.order

data class SomeoneElse(
    val mobile: String,
    val name: String,
)
