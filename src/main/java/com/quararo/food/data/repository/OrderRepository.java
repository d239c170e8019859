/*
 * Exposes order operations as a thin layer over an OrderDataSource: placing, pre-checking,
 * cancelling, rating, clearing a rating and reordering, plus status, details, history and refunds.
 * Every method hands its arguments and the caller's Continuation straight to the data source
 * method of the same name and returns that call's result. That result resolves to an Either
 * holding a FoodApiErrorResponse or the payload. The methods follow the Kotlin suspend calling
 * convention: the returned Object is either the value or the coroutine-suspended marker, and
 * callers must pass it back unchanged.
 */
package com.quararo.food.data.repository;

import com.quararo.food.data.network.entity.FoodApiErrorResponse;
import com.quararo.food.data.network.entity.api.MyRefundApiModel;
import com.quararo.food.data.network.entity.api.cart.CartApiModel;
import com.quararo.food.data.network.entity.api.cart.PreCheckoutRequestBody;
import com.quararo.food.data.network.entity.api.order.NewOrderRequestBody;
import com.quararo.food.data.network.entity.api.order.NewOrderResponseBody;
import com.quararo.food.data.network.entity.ui.OrderCardDetails;
import com.quararo.food.data.network.entity.ui.OrderDetails;
import com.quararo.food.data.network.entity.ui.OrderStatusData;
import com.quararo.food.data.network.entity.ui.PendingOrder;
import com.quararo.food.data.network.entity.ui.RateOrderPayload;
import com.quararo.food.data.network.entity.ui.ReOrderPayload;
import com.quararo.food.data.network.source.OrderDataSource;
import com.quararo.food.data.network.utils.Either;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class OrderRepository {
    /**
     * The only dependency, set once in the constructor; no method here checks it for null, so a
     * null source fails on the first call.
     */
    private final OrderDataSource orderDataSource;

    /**
     * Calls whose success carries no useful payload, like this one, are typed with "? extends
     * Object" on the right, so callers can rely only on which side of the Either is present.
     */
    public final Object clearRate(String orderId,
            Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return orderDataSource.clearRate(orderId, continuation);
    }

    public final Object newOrder(NewOrderRequestBody body,
            Continuation<? super Either<FoodApiErrorResponse, NewOrderResponseBody>> continuation) {
        return orderDataSource.newOrder(body, continuation);
    }

    public final Object orderAlternativeNumber(String orderId, String number,
            Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return orderDataSource.orderAlternativeNumber(orderId, number, continuation);
    }

    public final Object orderCancel(String orderId,
            Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return orderDataSource.orderCancel(orderId, continuation);
    }

    public final Object orderDetails(String orderId,
            Continuation<? super Either<FoodApiErrorResponse, OrderDetails>> continuation) {
        return orderDataSource.orderDetails(orderId, continuation);
    }

    /**
     * The offset is passed through with no range check, so any paging limits come from the data
     * source.
     */
    public final Object orderHistory(int offset,
            Continuation<? super Either<FoodApiErrorResponse, ? extends List<OrderCardDetails>>> continuation) {
        return orderDataSource.orderHistory(offset, continuation);
    }

    public final Object orderStatus(String orderId,
            Continuation<? super Either<FoodApiErrorResponse, OrderStatusData>> continuation) {
        return orderDataSource.orderStatus(orderId, continuation);
    }

    /**
     * Yields a PendingOrder, not a placed order; newOrder is the separate call that returns a
     * NewOrderResponseBody.
     */
    public final Object preCheckout(PreCheckoutRequestBody body,
            Continuation<? super Either<FoodApiErrorResponse, PendingOrder>> continuation) {
        return orderDataSource.preCheckout(body, continuation);
    }

    public final Object rateOrder(RateOrderPayload payload,
            Continuation<? super Either<FoodApiErrorResponse, ? extends Object>> continuation) {
        return orderDataSource.rateOrder(payload, continuation);
    }

    /**
     * The result is a CartApiModel, so a reorder hands back cart contents rather than an order.
     */
    public final Object reOrder(ReOrderPayload payload,
            Continuation<? super Either<FoodApiErrorResponse, CartApiModel>> continuation) {
        return orderDataSource.reOrder(payload, continuation);
    }

    public final Object refunds(int offset,
            Continuation<? super Either<FoodApiErrorResponse, ? extends List<MyRefundApiModel>>> continuation) {
        return orderDataSource.refunds(offset, continuation);
    }

    public OrderRepository(OrderDataSource orderDataSource) {
        this.orderDataSource = orderDataSource;
    }
}
