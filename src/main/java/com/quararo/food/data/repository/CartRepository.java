/*
 * Forwards each cart operation to CartDataSource with its arguments and continuation unchanged. It
 * returns either the suspension marker or an Either whose Left is a FoodApiErrorResponse. Most
 * calls resolve to a CartApiModel. Addresses, paired items and coupons resolve to lists, and
 * clearCart resolves to Unit.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.database.entity.Address;
import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.api.cart.CartApiModel;
import com.quararo.food.data.network.entity.api.cart.CartRequestBody;
import com.quararo.food.data.network.entity.api.cart.CartUpdateRequestBody;
import com.quararo.food.data.network.entity.api.cart.CartUpdateType;
import com.quararo.food.data.network.entity.ui.CouponData;
import com.quararo.food.data.network.entity.ui.DishInfo;
import com.quararo.food.data.network.source.CartDataSource;
import com.quararo.food.data.network.utils.Either;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class CartRepository {
    /**
     * Sole collaborator, final and set by the constructor.
     */
    private final CartDataSource cartDataSource;
    public static final int $stable = 8;

    /**
     * Here clearCart is a flag sent with the body, distinct from the clearCart method below.
     */
    public final Object addItemToCart(CartRequestBody requestBody, boolean clearCart, Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return this.cartDataSource.addItemToCart(requestBody, clearCart, continuation);
    }

    /**
     * totalCount and the EditItem flag are forwarded without checks, so a negative count is not
     * rejected here.
     */
    public final Object editItemToCart(CartRequestBody requestBody, int totalCount, boolean EditItem, Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return this.cartDataSource.editItemToCart(requestBody, totalCount, EditItem, continuation);
    }

    /**
     * Four values go through in this order: body, totalCount, restaurantIndex and
     * userExplicitAction.
     */
    public final Object updateCartItem(CartUpdateRequestBody requestBody, int totalCount, int restaurantIndex, boolean userExplicitAction, Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return this.cartDataSource.updateCartItem(requestBody, totalCount, restaurantIndex, userExplicitAction, continuation);
    }

    public final Object updateCart(CartUpdateRequestBody requestBody, CartUpdateType cartUpdateType, Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return this.cartDataSource.updateCart(requestBody, cartUpdateType, continuation);
    }

    /**
     * Same parameters as updateCart, but routed to updateCartWithCheckout on the data source.
     */
    public final Object updateCartWithCheckout(CartUpdateRequestBody requestBody, CartUpdateType cartUpdateType, Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return this.cartDataSource.updateCartWithCheckout(requestBody, cartUpdateType, continuation);
    }

    public final Object getCart(Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return this.cartDataSource.getCart(continuation);
    }

    public final Object getCartAddresses(String restaurantCode, Continuation<? super Either<FoodApiErrorResponse, ? extends List<Address>>> continuation) {
        return this.cartDataSource.getCartAddresses(restaurantCode, continuation);
    }

    /**
     * cartString is passed as a raw string. Its format is neither built nor checked here.
     */
    public final Object getCartPairedItems(String cartString, Continuation<? super Either<FoodApiErrorResponse, ? extends List<DishInfo>>> continuation) {
        return this.cartDataSource.getCartPairedItems(cartString, continuation);
    }

    /**
     * applyCoupon and removeCoupon share the request type, and both resolve to a CartApiModel.
     */
    public final Object applyCoupon(CartUpdateRequestBody requestBody, Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return this.cartDataSource.applyCoupon(requestBody, continuation);
    }

    public final Object removeCoupon(CartUpdateRequestBody requestBody, Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return this.cartDataSource.removeCoupon(requestBody, continuation);
    }

    public final Object getCoupons(String restaurantCode, Continuation<? super Either<FoodApiErrorResponse, ? extends List<CouponData>>> continuation) {
        return this.cartDataSource.getCoupons(restaurantCode, continuation);
    }

    /**
     * This is the only cart call whose success value is Unit, so it carries no cart data back.
     */
    public final Object clearCart(CartUpdateRequestBody requestBody, Continuation<? super Either<FoodApiErrorResponse, Unit>> continuation) {
        return this.cartDataSource.clearCart(requestBody, continuation);
    }

    public CartRepository(CartDataSource cartDataSource) {
        super();
        this.cartDataSource = cartDataSource;
    }
}
