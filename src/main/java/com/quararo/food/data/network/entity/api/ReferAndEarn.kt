/*
 * Two string lists, for friend benefits and usage, in the refer-and-earn content.
 */
package com.quararo.food.data.network.entity.api

data class ReferAndEarn(
    val friendBenefit: List<String>,
    val usage: List<String>
)
