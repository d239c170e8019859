/*
 * Carries a cart's bill: totals, savings, tip, discount amounts, lists of charges and taxes, and
 * optional display rows, with a lookup for the delivery charge.
 */
package com.quararo.food.data.network.entity.api.cart

data class Billing(

    val charges: List<Charge>,

    val couponDiscount: Double,

    val discount: Double,

    val deliveryTip: Double,

    val subTotal: Double,

    val taxes: List<Charge>,

    val totalAmount: Double,

    val discountedSubTotal: Double?,

    val totalSavings: Double,

    val originalTotal: Double,

    val display: List<DisplayItemBill>?

) {
    fun getDeliveryCharge(): Double? {
        // Returns the first charge named deliveryCharge, or null when none has that name.
        return charges.firstOrNull { it.name == "deliveryCharge" }?.value
    }
}
