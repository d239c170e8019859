/*
 * Turns a pre-checkout response into the PendingOrder the cart screen shows, with the cartDoc JSON
 * key mapped onto model through Gson's SerializedName. toUiModel is the entry point. It takes the
 * cart's first outlet, builds its cart items and an OrderError from errorData, then calls the
 * private helpers for the bill sections, the coupon and the coin section. The helpers only read
 * model, errorData, walletTexts, walletError and wallet and change none of them, so the order they
 * run in does not matter.
 */
package com.quararo.food.data.network.entity.api.cart

import com.google.gson.annotations.SerializedName as JsonKey

import com.quararo.food.data.network.entity.api.Wallet
import com.quararo.food.data.network.entity.mapper.toDishInfo
import com.quararo.food.data.network.entity.ui.BillDetails
import com.quararo.food.data.network.entity.ui.CartItem
import com.quararo.food.data.network.entity.ui.CoinDetails
import com.quararo.food.data.network.entity.ui.CouponData
import com.quararo.food.data.network.entity.ui.OrderError
import com.quararo.food.data.network.entity.ui.OrderErrorType
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.data.network.entity.ui.PriceBreakUp
import com.quararo.food.data.network.entity.ui.PriceBreakUpType
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType

/**
 * Only the first outlet and the first applied coupon of model are read, and the first entry of
 * walletTexts decides whether any coin section exists.
 */
data class PreCheckoutResponse(
    @field:JsonKey("cartDoc")
    val model: CartApiModel?,
    val errorData: ErrorData?,
    val ids: List<String>,
    val walletTexts: List<String>? = listOf(),
    val walletError: Boolean?,
    val wallet: Wallet?,
) {
    /**
     * An applied coupon takes precedence over the one the server offers as eligible, and null is
     * returned when neither exists.
     */
    private fun getAvailableCoupon(): CouponData? {
        model?.coupons?.firstOrNull()?.let {
            return CouponData(
                title = "",
                description = "Save \u20b9${it.couponDiscount} on this order",
                code = it.couponCode ?: "",
                savingsAmount = it.couponDiscount.toInt(),
                isApplied = true,
            )
        }

        // Reached only when no coupon is applied, so the result is marked not applied and carries
        // the minimum order amount needed to use it.
        model?.eligibleCoupon?.let { it ->
            return CouponData(
                title = it.descriptionFlavours.medium ?: "",
                description = "${it.applyStr?.text ?: ""}${it.applyStr?.highlighted ?: ""} on this order",
                code = it.code,
                savingsAmount = it.amount,
                isApplied = false,
                minOrderAmount = it.minOrderAmount,
            )
        }

        return null
    }

    /**
     * Returns null when the cart or its outlet list is missing or empty; otherwise the order is
     * built from the first outlet alone.
     */
    fun toUiModel(): PendingOrder? {
        return model?.outlets?.firstOrNull()?.let {
            // dishIndex is the item's position in the outlet's list, and quantity falls back to 1
            // when absent.
            val metaItems = it.items.mapIndexed { index, meta ->
                val dishInfo = meta.toDishInfo()
                // An item is unavailable if it is listed in the error, or if its outlet is listed while not serving (1011)
                if (errorData?.ids?.contains(dishInfo.id) == true ||
                    (errorData?.ids?.contains(dishInfo.outletId) == true && errorData?.code == 1011)
                ) {
                    dishInfo.status = Status(StatusType.UNAVAILABLE)
                }
                CartItem(
                    dishInfo = dishInfo,
                    quantity = meta.quantity ?: 1,
                    description = meta.itemCustomizeDescription(),
                    dishIndex = index,
                    subTotal = meta.billing?.subTotal,
                    itemOfferPrice = meta.billing?.subTotal.toString(),
                    itemOriginalTotal = meta.billing?.originalTotal.toString(),
                )
            }
            // Null when the response has no errorData; codes outside 1010 to 1015 map to UNKNOWN.
            val orderError = errorData?.let { data ->
                val orderErrorType = when (data.code) {
                    1010 -> OrderErrorType.ITEM_UNAVAILABLE
                    1011 -> OrderErrorType.OUTLET_NOT_SERVING
                    1012 -> OrderErrorType.COUPON_INVALID
                    1013 -> OrderErrorType.MIN_CART_VALUE
                    1014 -> OrderErrorType.DELIVERY_PERSON_UNAVAILABLE
                    1015 -> OrderErrorType.LOCATION_UN_SERVICEABLE
                    else -> OrderErrorType.UNKNOWN
                }
                OrderError(
                    message = data.desc,
                    orderErrorType = orderErrorType
                )
            }
            // Only an explicit selfPickup of false gives DELIVERY, so a missing deliveryInfo
            // yields SELF_PICKUP. A missing distance becomes -1.0, and missing totals, savings and
            // tip become 0.
            PendingOrder(
                orderType = if (model?.deliveryInfo?.selfPickup == false) OrderType.DELIVERY else OrderType.SELF_PICKUP,
                canSelfPickup = model?.deliveryInfo?.canSelfPickup == true,
                outletDistance = model?.deliveryInfo?.distance ?: -1.0,
                outletInfo = it,
                items = metaItems,
                billDetails = BillDetails(
                    itemCharges = getItemChargesBreakUps(it),
                    otherCharges = getOtherChargesBreakUps(),
                    taxAndCharges = getTaxChargesBreakUps(),
                    deliveryFeeCharges = getDeliveryFeeBreakups(),
                    grandTotal = PriceBreakUp(
                        title = "Grand Total",
                        amount = model?.getPaymentGateWayAmount() ?: 0.0,
                        type = PriceBreakUpType.GRAND_TOTAL
                    ),
                    subTotal = PriceBreakUp(
                        "Sub Total",
                        model?.billing?.discountedSubTotal ?: 0.0,
                        type = PriceBreakUpType.SUB_TOTAL,
                    ),
                    deliveryPromo = model?.deliveryInfo?.deliveryPromo,
                ),
                availableCoupon = getAvailableCoupon(),
                coinData = getCoinData(),
                savedAmount = model?.billing?.totalSavings?.toInt() ?: 0,
                tipAmount = model?.billing?.deliveryTip?.toInt() ?: 0,
                orderError = orderError
            )
        }
    }

    /**
     * Always starts with the outlet's item total. A promo line follows only when a coupon is
     * applied, and it uses the cart-level coupon discount, or 0.0 if billing is absent.
     */
    private fun getItemChargesBreakUps(outlet: Outlet): ArrayList<PriceBreakUp> {
        val itemsPriceBreakup = arrayListOf(
            PriceBreakUp(
                "Item Total",
                outlet.billing.subTotal,
                PriceBreakUpType.COST
            ),
        )
        model?.coupons?.firstOrNull()?.let {
            itemsPriceBreakup.add(
                PriceBreakUp(
                    "Promo - " + (it.couponCode ?: ""),
                    model?.billing?.couponDiscount ?: 0.0,
                    PriceBreakUpType.PROMO
                )
            )
        }
        return itemsPriceBreakup
    }

    /**
     * Null when walletTexts is null or empty. Coins count as redeemable only when walletError is
     * explicitly false, and as checked only when, in addition, the cart reports a wallet
     * transaction; a null walletError gives false for both.
     */
    private fun getCoinData(): CoinDetails? = walletTexts?.firstOrNull()?.let {
        CoinDetails(
            availableCoins = wallet?.availableBalance?.toInt() ?: 0,
            description = it,
            isRedeemable = walletError?.not() ?: false,
            isChecked = walletError == false && model?.isWalletTransaction() ?: false
        )
    }

    /**
     * The breakup list is read by position: index 0 is the base fee, and index 1, if above zero,
     * is an extra distance fee. For example, [30, 0] gives only a 30.0 Base Fee. Any exception is
     * printed, and the entries added before it are returned.
     */
    private fun getDeliveryFeeBreakups(): List<PriceBreakUp> {

        val list = mutableListOf<PriceBreakUp>()

        try {

            model?.deliveryInfo?.breakup?.takeIf { it.isNotEmpty() }?.let {
                val baseFee = it[0]!!.toDouble()

                list.add(PriceBreakUp("Base Fee", baseFee, PriceBreakUpType.PROMO))

                val extraDistanceFee = it.getOrNull(1)?.takeIf { it > 0 }?.toDouble()

                extraDistanceFee?.let {
                    list.add(
                        PriceBreakUp(
                            "Extra Distance Fee",
                            it,
                            PriceBreakUpType.PROMO
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

    /**
     * Adds summary lines in a fixed order: delivery fee, one summed taxes line, wallet coin
     * redemption, then delivery tip.
     */
    private fun getOtherChargesBreakUps(): ArrayList<PriceBreakUp> {
        val list = arrayListOf<PriceBreakUp>()
        val billing = model?.billing
        // Nothing is added unless both model and billing exist. The delivery fee line appears
        // whenever deliveryInfo exists, even at zero, and its amount drops the fraction (35.6
        // shows as 35.0) while strikeAmount keeps the original delivery value.
        model?.let { cart ->
            billing?.let { billing ->
                cart.deliveryInfo?.let { deliveryInfo ->
                    list.add(
                        PriceBreakUp(
                            title = "Delivery Fee",
                            amount = deliveryInfo.deliveryCharge.toInt().toDouble(),
                            type = PriceBreakUpType.DELIVERY_FEE,
                            strikeAmount = deliveryInfo.originalDelivery.toDouble()
                        )
                    )
                }

                // Sums the itemized taxes and charges into one line, so 5.0 and 2.5 give 7.5; it
                // is skipped when there are none. The same items also reach BillDetails separately
                // as taxAndCharges.
                getTaxChargesBreakUps().takeIf { it.isNotEmpty() }
                    ?.fold(0.0) { acc, item ->
                        acc + item.amount
                    }?.let {
                        PriceBreakUp(
                            title = "Taxes & Charges",
                            amount = it,
                            type = PriceBreakUpType.TAX
                        ).also { list.add(it) }
                    }
                // Uses the first wallet payment and adds it only when its amount is positive.
                cart.payments?.firstOrNull { it.isWalletTransaction() }?.amount?.takeIf { it > 0 }
                    ?.let {
                        list.add(
                            PriceBreakUp(
                                title = "Tastio Coins",
                                amount = it,
                                type = PriceBreakUpType.COIN_REDEEM
                            )
                        )
                    }
                // A tip of zero or less adds no line.
                billing.deliveryTip.takeIf { it > 0 }?.let {
                    list.add(
                        PriceBreakUp(
                            title = "Delivery Tip",
                            amount = it,
                            type = PriceBreakUpType.DELIVERY_TIP
                        )
                    )
                }
            }
        }
        return list
    }

    /**
     * Every tax is listed as TAX. Charges are listed as OTHER only when positive and not named
     * deliveryCharge, because the delivery fee gets its own line in getOtherChargesBreakUps.
     * Returns an empty list when model or billing is null.
     */
    private fun getTaxChargesBreakUps(): ArrayList<PriceBreakUp> {
        val list = arrayListOf<PriceBreakUp>()
        val billing = model?.billing
        model?.let {
            billing?.let {
                // Here it is the billing object from the enclosing let, not the cart.
                it.taxes.forEach {
                    list.add(
                        PriceBreakUp(
                            title = it.displayName,
                            amount = it.value,
                            type = PriceBreakUpType.TAX
                        )
                    )
                }

                it.charges.filter { it.value > 0.0 }.filter {
                    it.name != "deliveryCharge"
                }.forEach {
                    list.add(
                        PriceBreakUp(
                            title = it.displayName,
                            amount = it.value,
                            type = PriceBreakUpType.OTHER
                        )
                    )
                }
            }
        }
        return list
    }
}
