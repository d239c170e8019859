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

import fm.x0_2;

import hm.a_2;
import hm.n_2;
import hm.o_2;
import hm.p_2;
import hm.t_2;

import java.util.List;

import rj.f_2;

/**
 * Every call takes a trailing completion argument and returns Object, so results arrive through
 * that argument, not the return value.
 */
public interface OrderApis {
    @o_2("newOrder")
    Object newOrder(
        @a_2 NewOrderRequestBody requestBody,
        f_2<? super x0_2<FoodBaseApiResponseModel<NewOrderResponseBody>>> $completion
    );

    /**
     * skip is an offset into the history, not a page number; refunds pages the same way.
     */
    @hm.f_2("orderHistory")
    Object orderHistory(@t_2("skip") int skip, f_2<? super x0_2<FoodBaseApiResponseModel<OrderHistoryData>>> $completion);

    @hm.f_2("orderDetails")
    Object orderDetails(@t_2("orderId") String orderId, f_2<? super x0_2<FoodBaseApiResponseModel<OrderDetailsApiModel>>> $completion);

    @hm.f_2("orderStatus")
    Object orderStatus(@t_2("orderId") String orderId, f_2<? super x0_2<FoodBaseApiResponseModel<OrderStatusApiModel>>> $completion);

    /**
     * Cancel and alternate-number updates share OrderUpdateRequestBody, and neither response has a
     * typed data field.
     */
    @o_2("order-cancel")
    Object orderCancel(@a_2 OrderUpdateRequestBody body, f_2<? super x0_2<FoodBaseApiResponseModel<Object>>> $completion);

    @o_2("alt-mobile")
    Object orderAlternativeNumber(@a_2 OrderUpdateRequestBody body, f_2<? super x0_2<FoodBaseApiResponseModel<Object>>> $completion);

    @o_2("preCheckout")
    Object preCheckout(@a_2 PreCheckoutRequestBody body, f_2<? super x0_2<FoodBaseApiResponseModel<PreCheckoutResponse>>> $completion);

    @o_2("re-order")
    Object reOrder(@a_2 ReOrderPayload request, f_2<? super x0_2<FoodBaseApiResponseModel<CartApiModel>>> $completion);

    /**
     * rateOrder and clearRate use the same "rateOrder" path; only the annotation and the
     * parameters differ.
     */
    @n_2("rateOrder")
    Object rateOrder(@a_2 RateOrderPayload request, f_2<? super x0_2<FoodBaseApiResponseModel<Object>>> $completion);

    @p_2("rateOrder")
    Object clearRate(@t_2("orderId") String orderId, f_2<? super x0_2<FoodBaseApiResponseModel<Object>>> $completion);

    @hm.f_2("refunds")
    Object refunds(@t_2("skip") int skip, f_2<? super x0_2<FoodBaseApiResponseModel<List<MyRefundApiModel>>>> $completion);

}
