/*
 * Describes one bill line with its amount and optional strike price.
 */
package com.quararo.food.data.network.entity.ui

data class PriceBreakUp(
    val title: String,
    val amount: Double,
    val type: PriceBreakUpType,
    val strikeAmount: Double? = null,
    val style: String? = null,
    val value: String? = null,
) {
    /**
     * Formats with two decimals in the default locale, so 12.5 gives "12.50".
     */
    val formattedAmount: String
        get() = "%.2f".format(amount)
}
