/*
 * Status record: a required type string and an optional info text.
 */
package com.quararo.food.data.network.entity.api

data class StatusInfo(
    val type: String,
    val info: String? = null
)
