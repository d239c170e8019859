/*
 * Outer wrapper that holds a single ReferAndEarn object under referAndEarn.
 */
package com.quararo.food.data.network.entity.api

data class ReferAndEarnData(
    val referAndEarn: ReferAndEarn
)
