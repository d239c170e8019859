/*
 * Two-string record pairing highlighted text with its accompanying plain text.
 */
package com.quararo.food.data.network.entity.api.cart

data class InfoModel(
    val highlighted: String,
    val text: String,
)
