/*
 * Image caption and url; type defaults to "image" when omitted.
 */
package com.quararo.food.data.network.entity.api

data class Image(
    val caption: String?,
    val url: String?,
    val type: String? = "image"
)
