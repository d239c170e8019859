/*
 * Bill breakdown: lists of price lines by kind, plus subtotal and grand total; the last three
 * fields default to null or empty.
 */
package com.quararo.food.data.network.entity.ui

data class BillDetails(
    val itemCharges: List<PriceBreakUp>,
    val otherCharges: List<PriceBreakUp>,
    val taxAndCharges: List<PriceBreakUp>,
    val deliveryFeeCharges: List<PriceBreakUp>,
    val grandTotal: PriceBreakUp,
    val subTotal: PriceBreakUp,
    val deliveryPromo: String? = null,
    val displayItemBill: List<PriceBreakUp> = listOf(),
    val expressOtherCharges: List<PriceBreakUp> = listOf(),
)
