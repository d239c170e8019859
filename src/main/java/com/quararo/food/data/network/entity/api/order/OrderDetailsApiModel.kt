/*
 * Turns a Gson-parsed order-details response into the UI OrderDetails model. toUiModel reads only
 * the first entry of outletOrders and builds the item list, delivery location, bill details,
 * status data and extras from it and from the top-level fields. Each private helper turns one part
 * of the billing, payment or delivery data into a list of PriceBreakUp rows. getTaxChargesBreakUps
 * is called twice: once for the itemised taxAndCharges list, and once inside
 * getOtherChargesBreakUps, where its rows are summed into a single line.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName

import com.quararo.food.data.network.entity.api.Outlet
import com.quararo.food.data.network.entity.api.cart.Billing
import com.quararo.food.data.network.entity.api.cart.DisplayItemBill
import com.quararo.food.data.network.entity.api.cart.Payment
import com.quararo.food.data.network.entity.mapper.toDishInfo
import com.quararo.food.data.network.entity.mapper.toOutletInfo
import com.quararo.food.data.network.entity.ui.BillDetails
import com.quararo.food.data.network.entity.ui.CartItem
import com.quararo.food.data.network.entity.ui.DeliveryGuyInfo
import com.quararo.food.data.network.entity.ui.ExpressExtraDetails
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.data.network.entity.ui.PriceBreakUp
import com.quararo.food.data.network.entity.ui.PriceBreakUpType
import com.quararo.food.data.network.entity.ui.Recipient
import com.quararo.food.data.network.entity.ui.OrderDetailsKt.toOrderStatus
import com.quararo.food.utilis.FoodAppType
import com.quararo.food.utilis.toFoodAppType
import com.quararo.food.utilis.date.FoodDateFormat
import com.quararo.food.utilis.date.toLocalFormattedDate

/**
 * Each property is bound to the JSON key in its SerializedName annotation; the nullable ones are
 * those the mapper replaces with defaults such as an empty string, false or 1.
 */
data class OrderDetailsApiModel(
    @SerializedName("billing") val billing: Billing,
    @SerializedName("cancelTill") val cancelTill: String,
    @SerializedName("cartId") val cartId: String?,
    @SerializedName("creationDate") val creationDate: String,
    @SerializedName("customer") val customer: Customer,
    @SerializedName("displayRate") val displayRate: Boolean,
    @SerializedName("isRefund") val isRefund: Boolean,
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("orderNum") val orderNum: String,
    @SerializedName("earnedScratch") val earnedScratch: Boolean?,
    @SerializedName("outletOrders") val outletOrders: List<OutletOrder>,
    @SerializedName("payments") val payments: List<Payment>,
    @SerializedName("rated") val rated: Boolean,
    @SerializedName("rating") val rating: Int,
    @SerializedName("canRate") val canRate: Boolean,
    @SerializedName("couponData") val couponData: AppliedCouponData?,
    @SerializedName("suggestions") val suggestions: List<Outlet>?,
    @SerializedName("expressData") val expressData: ExpressData?,
    @SerializedName("packageType") val packageType: String?,
    @SerializedName("specialInstructions") val specialInstructions: String?,
    @SerializedName("appName") val appName: String?
) {
    /**
     * Calls first() on outletOrders, so an empty outletOrders list throws NoSuchElementException
     * before any mapping happens.
     */
    fun toUiModel(): OrderDetails {
        val outletOrder =  outletOrders.first()
        // The location name falls back to customerName when the address name is null or empty. Sub
        // Total prefers discountedSubTotal over subTotal. orderType is SELF_PICKUP only when
        // deliveryInfo.selfPickup is true.
        return OrderDetails(
            orderId = orderId.orEmpty(),
            orderNum = orderNum,
            orderedItems = outletOrder.items.map {
                // A missing quantity becomes 1 and a missing rating becomes 0f. The two price
                // fields are passed on as strings built with toString().
                CartItem(
                    dishInfo = it.toDishInfo(),
                    quantity = it.quantity ?: 1,
                    rating = it.rating?.toFloat() ?: 0f,
                    description = it.itemCustomizeDescription(),
                    subTotal = it.billing?.subTotal,
                    itemOfferPrice = it.offerPrice.toString(),
                    itemOriginalTotal = (it.billing?.originalTotal).toString()
                )
            },
            deliveryLocationInfo = LocationData(
                name = customer.address.name?.takeIf { it.isNotEmpty() } ?: customer.customerName,
                locality = customer.address.fullAddress,
                latLng = customer.address.longLat.toLatLng()
            ),
            billDetails = BillDetails(
               itemCharges = getItemChargesBreakUps(outletOrder),
                otherCharges = getOtherChargesBreakUps(outletOrder),
                taxAndCharges = getTaxChargesBreakUps(),
                deliveryFeeCharges = getDeliveryFeeBreakups(outletOrder),
                grandTotal =  PriceBreakUp(
                    title = "Grand Total",
                    amount = payments.firstOrNull{
                        // Grand Total is the amount of the first payment for which
                        // isPaymentGateWayTransaction() is true, or 0.0 when no payment matches.
                        it.isPaymentGateWayTransaction()
                    }?.amount?.toDouble() ?: 0.0,
                    type = PriceBreakUpType.GRAND_TOTAL
                ),
                subTotal = PriceBreakUp(
                    title = "Sub Total",
                    amount = (billing.discountedSubTotal ?: billing.subTotal),
                    type = if(appName.toFoodAppType()==FoodAppType.YUMZY) PriceBreakUpType.SUB_TOTAL else PriceBreakUpType.SUB_TOTAL_TOOL_TIP
                ),
                displayItemBill = getExpressFeeBreakups(billing.display),
                expressOtherCharges = getExpressOtherChargesBreakUps(outletOrder)
            ),
            statusData = OrderStatusData(
                status = toOrderStatus(outletOrder.message.orderStatus),
                info = outletOrder.message.description,
                title = outletOrder.message.text,
                timeStamp = outletOrder.orderStatusTime.toLocalFormattedDate(
                    FoodDateFormat.MMM_DD_HH_MM_AM_PM
                ),
                isRefund = isRefund,
                deliveryGuyInfo = outletOrder.deliveryInfo.runner?.let { runner ->
                    DeliveryGuyInfo(
                        name = runner.name,
                        phoneNo = runner.phoneNumber
                    )
                },
                isRated = rated,
                canRate = canRate,
                false,
                null,
                false,
                0,
                runner = outletOrder.deliveryInfo.runner?.let {  deliveryRunner ->
                    Runner(deliveryRunner.name,deliveryRunner.phoneNumber,deliveryRunner.location,deliveryRunner.deliveryPartner)
                }
            ),
            timeStamp = this.creationDate.toLocalFormattedDate(FoodDateFormat.HH_MM_AM_PM),
            alternateNo = customer.alternateMobile,
            orderType = if (outletOrder.deliveryInfo.selfPickup) OrderType.SELF_PICKUP else OrderType.DELIVERY,
            outletInfo = outletOrder,
            pickedUpByAnother = Recipient(
                name = customer.customerName,
                phoneNo = customer.mobile
            ),
            earnedScratch = earnedScratch ?: false,
            similarRestaurants = suggestions?.map { outlet ->
                outlet.toOutletInfo()
            },
            foodAppType = appName.toFoodAppType(),
            couponData = couponData,
            expressExtraDetails = expressData?.let { ExpressExtraDetails(it,packageType.orEmpty(),specialInstructions.orEmpty()) }
        )
    }

    // breakup[0] is the base fee, breakup[1] the extra distance fee
    private fun getDeliveryFeeBreakups(order: OutletOrder): List<PriceBreakUp> {
        val breakups = mutableListOf<PriceBreakUp>()
        // A null or empty breakup list adds no rows. For example, [30, 12] gives Base Fee 30 and
        // Extra Distance Fee 12, while [30] or [30, 0] gives only Base Fee.
        order.deliveryInfo.breakup?.takeIf { it.isNotEmpty() }?.let {
            breakups.add(
                PriceBreakUp(
                    title = "Base Fee",
                    amount = it[0].toDouble(),
                    type = PriceBreakUpType.PROMO
                )
            )
            // The size check keeps it[1] in range. A second entry of zero or less is left out.
            if (it.size > 1 && it[1] > 0) {
                breakups.add(
                    PriceBreakUp(
                        title = "Extra Distance Fee",
                        amount = it[1].toDouble(),
                        type = PriceBreakUpType.PROMO
                    )
                )
            }
        }
        return breakups
    }

    private fun getExpressFeeBreakups(list: List<DisplayItemBill>?): List<PriceBreakUp>{
        val breakups = mutableListOf<PriceBreakUp>()
        // A null list yields an empty result. Each entry keeps its own title, value and style, and
        // every row is typed OTHER.
        list?.forEach { bill->
            breakups.add(
                PriceBreakUp(
                    title = bill.title,
                    amount = bill.value,
                    type = PriceBreakUpType.OTHER,
                    style = bill.style
                )
            )
        }
        return breakups
    }
    /**
     * A null breakupTexts gives an empty list. Rows keep the order of breakupTexts.
     */
    private fun getExpressOtherChargesBreakUps(order: OutletOrder): List<PriceBreakUp>{
        val breakups = mutableListOf<PriceBreakUp>()
        // These rows are text only. The amount stays 0.0 and the shown value travels in
        // value.
        order.deliveryInfo.breakupTexts?.forEach {
            breakups.add(
                PriceBreakUp(
                    title = it.title,
                    amount = 0.0,
                    type = PriceBreakUpType.DISPLAY,
                    value = it.value
                )
            )
        }
        return breakups
    }

    private fun getItemChargesBreakUps(order: OutletOrder, ): ArrayList<PriceBreakUp> {
        // Uses the outlet order's own billing.subTotal, not the top-level billing used by the Sub
        // Total row.
        return arrayListOf(
            PriceBreakUp(
                title = "Item Total",
                amount = order.billing.subTotal,
                type = PriceBreakUpType.COST
            )
        )
    }

    private fun getOtherChargesBreakUps(order: OutletOrder): ArrayList<PriceBreakUp> {
        val breakups = arrayListOf<PriceBreakUp>()
        // Only an exact zero is skipped, so any non-zero delivery charge gets a Delivery Fee row,
        // a negative one included.
        order.deliveryInfo.deliveryCharge.takeIf { it.toDouble() != 0.0 }?.run {
            breakups.add(
                PriceBreakUp(
                    title = "Delivery Fee",
                    amount = this.toDouble(),
                    type = PriceBreakUpType.DELIVERY_FEE
                )
            )
        }
        // Collapses the itemised tax and charge rows into one total. For example, taxes of 5.0 and
        // 2.5 plus a packing charge of 10.0 give Taxes & Charges 17.5. No row is added when there
        // are no taxes and no qualifying charges.
        getTaxChargesBreakUps().takeIf { it.isNotEmpty() }?.run {
            breakups.add(
                PriceBreakUp(
                    title = "Taxes & Charges",
                    amount = sumOf { it.amount },
                    type = PriceBreakUpType.TAX
                )
            )
        }
        // Only the first payment for which isWalletTransaction() is true counts, and only when its
        // amount is above zero.
        payments.firstOrNull {
            it.isWalletTransaction()
        }?.amount?.takeIf { it.toDouble() > 0 }?.run {
            breakups.add(
                PriceBreakUp(
                    title = "Reward Coins",
                    amount = this.toDouble(),
                    type = PriceBreakUpType.COIN_REDEEM
                )
            )
        }
        // The tip comes from the top-level billing and is shown only when it is above zero.
        billing.deliveryTip.takeIf { it.toDouble() > 0.0 }?.run {
            breakups.add(
                PriceBreakUp(
                    title = "Delivery Tip",
                    amount = billing.deliveryTip,
                    type = PriceBreakUpType.DELIVERY_TIP
                )
            )
        }
        // Rows come in a fixed order: delivery fee, taxes, reward coins, tip. Any row whose
        // condition fails is left out and the next row takes its place.
        return breakups
    }

    /**
     * Reads the top-level billing, not the outlet order's billing. Because of that, the direct
     * call and the summed call from getOtherChargesBreakUps always produce the same rows.
     */
    private fun getTaxChargesBreakUps(): ArrayList<PriceBreakUp>{
        val breakups = arrayListOf<PriceBreakUp>()
        // Every tax is added whatever its value, zero included. Only charges are filtered below.
        billing.taxes.forEach {
            breakups.add(
                PriceBreakUp(
                    title = it.displayName,
                    amount = it.value,
                    type = PriceBreakUpType.TAX
                )
            )
        }
        // Keeps charges above zero except the one named "deliveryCharge". The Delivery Fee row is
        // built from deliveryInfo.deliveryCharge in getOtherChargesBreakUps instead.
        billing.charges.filter { it.value > 0 }
            .filter { it.name != "deliveryCharge" }
            .forEach {
                breakups.add(
                    PriceBreakUp(
                        title = it.displayName,
                        amount = it.value,
                        type = PriceBreakUpType.OTHER
                    )
                )
            }
        return breakups
    }

}
