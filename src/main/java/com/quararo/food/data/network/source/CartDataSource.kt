/*
 * Turns each cart endpoint of CartApis into a suspend call routed through the inherited
 * processRequest, so callers get an Either holding a FoodApiErrorResponse or a result. Most
 * methods hand the response body back unchanged through an identity block. A few map lists into
 * DishInfo, Address or CouponData, and one unwraps a nested model. Several calls first turn a
 * boolean or a CartUpdateType into a query string. The class keeps no state beyond its CartApis
 * instance.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.network.CartApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.entity.api.cart.CartRequestBody
import com.quararo.food.data.network.entity.api.cart.CartUpdateRequestBody
import com.quararo.food.data.network.entity.api.cart.CartUpdateType
import com.quararo.food.data.network.entity.mapper.toDishInfo
import com.quararo.food.data.network.entity.ui.CouponData
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either

/**
 * Subclasses FoodNetworkDataProcessor only to reuse its processRequest wrapper in every method.
 */
class CartDataSource(
    private val cartApis: CartApis,
) :FoodNetworkDataProcessor() {

    suspend fun getCart(): Either<FoodApiErrorResponse,CartApiModel> {
        return processRequest(cartApis.getCart()){
            it
        }
    }

    suspend fun editItemToCart(
        body: CartRequestBody,
        index: Int,
        preCheckoutCart: Boolean,
    ): Either<FoodApiErrorResponse,CartApiModel> {
        // True sends "checkout" as the query value. False passes null to CartApis. The same rule
        // repeats in updateCartItem and addItemToCart.
        val queryParam = if (preCheckoutCart) "checkout" else null
        return processRequest(cartApis.editItemToCart(body,index, queryParam)){
            it
        }
    }

    suspend fun updateCartItem(
        body: CartUpdateRequestBody,
        index: Int,
        quantity : Int,
        preCheckoutCart: Boolean,
    ): Either<FoodApiErrorResponse,CartApiModel> {
        val queryParam = if (preCheckoutCart) "checkout" else null
        return processRequest(cartApis.updateCartItem(body,index,quantity , queryParam)){
            it
        }
    }

    suspend fun addItemToCart(
        body: CartRequestBody,
        preCheckoutCart: Boolean,
    ): Either<FoodApiErrorResponse,CartApiModel> {
        val queryParam = if (preCheckoutCart) "checkout" else null
        return processRequest(cartApis.addItemToCart(body, queryParam)){
            it
        }
    }

    suspend fun clearCart(body: CartUpdateRequestBody,
    ): Either<FoodApiErrorResponse,Unit> {
        // Unlike the other calls, no mapping block is given, and success is typed as Unit.
        return processRequest(cartApis.clearCart(body))
    }

    suspend fun updateCart(
        body: CartUpdateRequestBody,
        type: CartUpdateType,
    ): Either<FoodApiErrorResponse,CartApiModel> {
        // Picks the endpoint parameter from the update type. For example, SET_DELIVERY_TIP becomes
        // "update-delivery-tip". Any other type, such as USE_WALLET, falls through to an empty
        // string.
        val param = when (type) {
            CartUpdateType.SELF_PICKUP -> "selfPickup"
            CartUpdateType.NO_SELF_PICKUP -> "noSelfPickup"
            CartUpdateType.SET_DELIVERY_TIP -> "update-delivery-tip"
            else -> ""
        }
        return processRequest(cartApis.updateCart(body, param)){
            it
        }
    }

    suspend fun getCartPairedItems(
        restaurantId: String?,
    ): Either<FoodApiErrorResponse,List<DishInfo>>{
        // Each returned item becomes a DishInfo through toDishInfo, and an empty response gives an
        // empty list.
        return processRequest(cartApis.getCartPairedItems(restaurantId)){
            it.map { iterator->
                iterator.toDishInfo()
            }
        }
    }

    suspend fun getCartAddresses(
        restaurantId: String?,
    ): Either<FoodApiErrorResponse,List<Address>> {
        // Converts each response item into a database Address with toDbModel.
        return processRequest(cartApis.getCartAddresses(restaurantId)){
            it.map { iterator->
                iterator.toDbModel()
            }
        }
    }

    suspend fun updateCartWithCheckout(
        body: CartUpdateRequestBody,
        type: CartUpdateType,
    ): Either<FoodApiErrorResponse,CartApiModel> {
        // Only the two wallet types get a value here. SELF_PICKUP and every other type send an
        // empty string.
        val param = when (type) {
            CartUpdateType.USE_WALLET -> "use-wallet"
            CartUpdateType.UN_USE_WALLET -> "unuse-wallet"
            else -> ""
        }
        return processRequest(cartApis.updateCartWithCheckout(body, param)){
            // The checkout response nests the cart in model, and the non-null assertion raises
            // NullPointerException inside this block when model is absent.
            it.model!!
        }
    }

    suspend fun getCoupons(
        restaurantId: String?,
    ): Either<FoodApiErrorResponse,List<CouponData>> {
        // Each coupon item is converted to CouponData through toUiModel.
        return processRequest(cartApis.getCoupons(restaurantId)){
            it.map { iterator->
                iterator.toUiModel()
            }
        }
    }

    suspend fun applyCoupon(
        body: CartUpdateRequestBody,
    ): Either<FoodApiErrorResponse,CartApiModel> {
        return processRequest(cartApis.applyCoupon(body)){
            it
        }

    }

    suspend fun removeCoupon(
        body: CartUpdateRequestBody,
    ): Either<FoodApiErrorResponse,CartApiModel> {
        return processRequest(cartApis.removeCoupon(body)){
            it
        }
    }

}
