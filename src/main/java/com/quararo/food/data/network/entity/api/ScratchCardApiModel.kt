/*
 * Describes one scratch card as Gson reads it from JSON, with each property bound to its key by
 * the aliased SerializedName annotation. The nested Props and ScratchCardAction hold order data
 * and the card's action, and computed getters derive the card type and whether details apply.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class ScratchCardApiModel(
    @b_2("action")
    val action: ScratchCardAction,
    @b_2("amount")
    val amount: Int,
    @b_2("scratchMessage")
    val scratchMessage: String,
    @b_2("cardProvider")
    val cardProvider: String?,
    @b_2("cardTitle")
    val cardTitle: String?,
    @b_2("cardDescription")
    val cardDescription: String?,
    @b_2("detailsTitle")
    val detailsTitle: String?,
    @b_2("details")
    val details: String?,
    @b_2("image")
    val image: Image,
    @b_2("longHeading")
    val longHeading: String?,
    @b_2("longTitle")
    val longTitle: String?,
    @b_2("scratchId")
    val scratchId: String,
    @b_2("scratched")
    var scratched: Boolean,
    @b_2("terms")
    val terms: List<String>,
    @b_2("usageText")
    val usageText: String?,
    @b_2("expiryDate")
    val expiryDate: String?,
    @b_2("isExpired") val isExpired: Boolean,
    @b_2("props") val props: Props?
) {
    data class Props(
        @b_2("orderNum") val orderNum: String?,
        @b_2("orderAmount") val orderAmount: String?,
    )

    /**
     * Recomputed on every read from cardProvider, so it always follows the provider string that
     * was parsed.
     */
    val cardType get() = ScratchCardApiModelKt.toScratchCardType(cardProvider)

    data class ScratchCardAction(
        @b_2("clickEvent")
        val clickEvent: String?,
        @b_2("couponCode")
        val couponCode: String,
        @b_2("text")
        val text: String,
        @b_2("url")
        val url: String
    )

    val promoCode get() = action.couponCode.ifEmpty { "" }
    /**
     * True only for an unexpired card whose type isn't NO_LUCK; for example, isExpired false with
     * a NO_LUCK type gives false.
     */
    val isDetails get() = !isExpired && cardType != ScratchCardType.NO_LUCK
}
