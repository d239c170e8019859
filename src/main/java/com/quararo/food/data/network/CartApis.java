/*
 * Declares the suspending Retrofit endpoints for the cart: adding, editing and changing item
 * quantities, generic and coupon updates, clearing, and reading coupons, paired items and
 * addresses for a cart id. Most calls return a CartApiModel inside FoodBaseApiResponseModel.
 */
package com.quararo.food.data.network;

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel;
import com.quararo.food.data.network.entity.api.AddressApiModel;
import com.quararo.food.data.network.entity.api.FoodMeta;
import com.quararo.food.data.network.entity.api.cart.CartApiModel;
import com.quararo.food.data.network.entity.api.cart.CartRequestBody;
import com.quararo.food.data.network.entity.api.cart.CartUpdateRequestBody;
import com.quararo.food.data.network.entity.api.cart.CouponApiModel;
import com.quararo.food.data.network.entity.api.cart.PreCheckoutResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CartApis {

    /**
     * source is sent as a query parameter, and Retrofit leaves it out when it is null.
     */
    @POST("cart")
    Object addItemToCart(@Body CartRequestBody cartRequestBody, @Query("source") String source, Continuation<? super Response<FoodBaseApiResponseModel<CartApiModel>>> continuation);

    /**
     * itemIndex fills the path segment, so index 2 sends PUT cart/item/2.
     */
    @PUT("cart/item/{itemIndex}")
    Object editItemToCart(@Body CartRequestBody cartRequestBody, @Path("itemIndex") int itemIndex, @Query("source") String source, Continuation<? super Response<FoodBaseApiResponseModel<CartApiModel>>> continuation);

    @GET("cart")
    Object getCart(Continuation<? super Response<FoodBaseApiResponseModel<CartApiModel>>> continuation);

    /**
     * updateType is URL-encoded into the path, so a value x calls cart/x; updateCartWithCheckout
     * uses the same path but parses the reply as PreCheckoutResponse, so the caller picks the
     * method by the response it expects.
     */
    @POST("cart/{updateType}")
    Object updateCart(@Body CartUpdateRequestBody cartUpdateRequestBody, @Path("updateType") String updateType, Continuation<? super Response<FoodBaseApiResponseModel<CartApiModel>>> continuation);

    @POST("cart/{updateType}")
    Object updateCartWithCheckout(@Body CartUpdateRequestBody cartUpdateRequestBody, @Path("updateType") String updateType, Continuation<? super Response<FoodBaseApiResponseModel<PreCheckoutResponse>>> continuation);

    /**
     * Both numbers go into the path, so itemIndex 2 and itemQuantity 3 send PATCH cart/item/2/3.
     */
    @PATCH("cart/item/{itemIndex}/{itemQuantity}")
    Object updateCartItem(@Body CartUpdateRequestBody cartUpdateRequestBody, @Path("itemIndex") int itemIndex, @Path("itemQuantity") int itemQuantity, @Query("source") String source, Continuation<? super Response<FoodBaseApiResponseModel<CartApiModel>>> continuation);

    @POST("cart/coupon")
    Object applyCoupon(@Body CartUpdateRequestBody cartUpdateRequestBody, Continuation<? super Response<FoodBaseApiResponseModel<CartApiModel>>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "cart/clear")
    Object clearCart(@Body CartUpdateRequestBody cartUpdateRequestBody, Continuation<? super Response<FoodBaseApiResponseModel<Unit>>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "cart/coupon")
    Object removeCoupon(@Body CartUpdateRequestBody cartUpdateRequestBody, Continuation<? super Response<FoodBaseApiResponseModel<CartApiModel>>> continuation);

    /**
     * Each of the three reads below takes the cart id as the cartId query parameter.
     */
    @GET("coupon/couponList")
    Object getCoupons(@Query("cartId") String cartId, Continuation<? super Response<FoodBaseApiResponseModel<List<CouponApiModel>>>> continuation);

    @GET("cart/paired-items")
    Object getCartPairedItems(@Query("cartId") String cartId, Continuation<? super Response<FoodBaseApiResponseModel<List<FoodMeta>>>> continuation);

    @GET("cart/cart-address")
    Object getCartAddresses(@Query("cartId") String cartId, Continuation<? super Response<FoodBaseApiResponseModel<List<AddressApiModel>>>> continuation);

}
