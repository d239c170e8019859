/*
 * Retrofit endpoint declarations for placing, tracking, cancelling, rating and reordering orders,
 * and for paging through order history and refunds. Each method is a suspending call whose result
 * arrives through the Continuation as a Retrofit Response wrapping the shared
 * FoodBaseApiResponseModel envelope. The paths are relative, so they resolve against the base URL
 * of the Retrofit instance that builds this interface.
 */
package com.quararo.food.data.network;

import com.quararo.food.data.network.entity.FoodBaseApiResponseModel;
import com.quararo.food.data.network.entity.api.MyRefundApiModel;
import com.quararo.food.data.network.entity.api.cart.CartApiModel;
import com.quararo.food.data.network.entity.api.cart.PreCheckoutRequestBody;
import com.quararo.food.data.network.entity.api.cart.PreCheckoutResponse;
import com.quararo.food.data.network.entity.api.order.NewOrderRequestBody;
import com.quararo.food.data.network.entity.api.order.NewOrderResponseBody;
import com.quararo.food.data.network.entity.api.order.OrderDetailsApiModel;
import com.quararo.food.data.network.entity.api.order.OrderHistoryData;
import com.quararo.food.data.network.entity.api.order.OrderStatusApiModel;
import com.quararo.food.data.network.entity.api.order.OrderUpdateRequestBody;
import com.quararo.food.data.network.entity.ui.RateOrderPayload;
import com.quararo.food.data.network.entity.ui.ReOrderPayload;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface OrderApis {
    /**
     * The request body is serialized by the Retrofit instance's converter, and the typed
     * NewOrderResponseBody comes back inside the common envelope.
     */
    @POST("newOrder")
    Object newOrder(
        @Body NewOrderRequestBody requestBody,
        Continuation<? super Response<FoodBaseApiResponseModel<NewOrderResponseBody>>> $completion
    );

    /**
     * skip is sent as a query parameter, so the caller drives paging by choosing the offset.
     */
    @retrofit2.http.GET("orderHistory")
    Object orderHistory(@Query("skip") int skip, Continuation<? super Response<FoodBaseApiResponseModel<OrderHistoryData>>> $completion);

    @retrofit2.http.GET("orderDetails")
    Object orderDetails(@Query("orderId") String orderId, Continuation<? super Response<FoodBaseApiResponseModel<OrderDetailsApiModel>>> $completion);

    /**
     * Takes the same orderId query as orderDetails but returns the status model instead of full
     * details.
     */
    @retrofit2.http.GET("orderStatus")
    Object orderStatus(@Query("orderId") String orderId, Continuation<? super Response<FoodBaseApiResponseModel<OrderStatusApiModel>>> $completion);

    /**
     * Cancellation and the alternate mobile number share OrderUpdateRequestBody and an untyped
     * Object payload, so callers can read only the envelope, not a typed result.
     */
    @POST("order-cancel")
    Object orderCancel(@Body OrderUpdateRequestBody body, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> $completion);

    @POST("alt-mobile")
    Object orderAlternativeNumber(@Body OrderUpdateRequestBody body, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> $completion);

    @POST("preCheckout")
    Object preCheckout(@Body PreCheckoutRequestBody body, Continuation<? super Response<FoodBaseApiResponseModel<PreCheckoutResponse>>> $completion);

    /**
     * The returned CartApiModel can be turned into local rows with toCartEntity and
     * toDishEntities.
     */
    @POST("re-order")
    Object reOrder(@Body ReOrderPayload request, Continuation<? super Response<FoodBaseApiResponseModel<CartApiModel>>> $completion);

    /**
     * rateOrder and clearRate hit the same rateOrder path and differ by verb: PATCH sends a rating
     * payload in the body, while PUT sends only orderId as a query parameter.
     */
    @PATCH("rateOrder")
    Object rateOrder(@Body RateOrderPayload request, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> $completion);

    @PUT("rateOrder")
    Object clearRate(@Query("orderId") String orderId, Continuation<? super Response<FoodBaseApiResponseModel<Object>>> $completion);

    /**
     * Pages with skip like orderHistory, but the payload is a bare list rather than a wrapper
     * object.
     */
    @retrofit2.http.GET("refunds")
    Object refunds(@Query("skip") int skip, Continuation<? super Response<FoodBaseApiResponseModel<List<MyRefundApiModel>>>> $completion);

}
