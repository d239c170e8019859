/*
 * Exposes order operations as suspend functions that each call one OrderApis endpoint and hand its
 * result to processRequest, inherited from FoodNetworkDataProcessor, giving an Either with
 * FoodApiErrorResponse on the left. An optional trailing lambda shapes the success value:
 * toUiModel turns responses into UI entities, identity lambdas keep the API model, and empty
 * lambdas drop the body. The class holds no state beyond the injected OrderApis.
 */
package com.quararo.food.data.network.source

import com.quararo.food.data.network.OrderApis
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.MyRefundApiModel
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.entity.api.cart.PreCheckoutRequestBody
import com.quararo.food.data.network.entity.api.order.NewOrderRequestBody
import com.quararo.food.data.network.entity.api.order.NewOrderResponseBody
import com.quararo.food.data.network.entity.api.order.OrderUpdateRequestBody
import com.quararo.food.data.network.entity.ui.OrderCardDetails
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.data.network.entity.ui.RateOrderPayload
import com.quararo.food.data.network.entity.ui.ReOrderPayload
import com.quararo.food.data.network.processor.FoodNetworkDataProcessor
import com.quararo.food.data.network.utils.Either

class OrderDataSource(private val orderApis: OrderApis) : FoodNetworkDataProcessor() {

    /**
     * No mapping lambda is passed here, so the success value is whatever the lambda-free form of
     * processRequest yields, typed only as Any; rateOrder works the same way.
     */
    suspend fun clearRate(orderId: String): Either<FoodApiErrorResponse, Any> =
        processRequest(orderApis.clearRate(orderId))

    /**
     * Inside the lambda, body is the response, shadowing the request parameter of the same name,
     * and it passes through unchanged; preCheckout shadows its parameter the same way.
     */
    suspend fun newOrder(body: NewOrderRequestBody): Either<FoodApiErrorResponse, NewOrderResponseBody> =
        processRequest(orderApis.newOrder(body)) { body -> body }

    /**
     * The empty lambda makes the success value Unit, so callers learn only whether the update went
     * through.
     */
    suspend fun orderAlternativeNumber(
        orderId: String, alternativeNumber: String
    ): Either<FoodApiErrorResponse, Any> = processRequest(
        orderApis.orderAlternativeNumber(
            OrderUpdateRequestBody(
                orderId = orderId, mobile = alternativeNumber
            )
        )
    ) { }

    /**
     * The orderUpdateRequest string goes in as the first positional argument of
     * OrderUpdateRequestBody.
     */
    suspend fun orderCancel(orderUpdateRequest: String): Either<FoodApiErrorResponse, Any> = processRequest(
        orderApis.orderCancel(
            OrderUpdateRequestBody(orderUpdateRequest)
        )
    ) { }

    suspend fun orderDetails(orderId: String): Either<FoodApiErrorResponse, OrderDetails> =
        processRequest(orderApis.orderDetails(orderId)) { body -> body.toUiModel() }

    suspend fun orderHistory(page: Int): Either<FoodApiErrorResponse, List<OrderCardDetails>> =
        processRequest(orderApis.orderHistory(page)) { body -> body.toUiModel() }

    suspend fun orderStatus(orderId: String): Either<FoodApiErrorResponse, OrderStatusData> =
        processRequest(orderApis.orderStatus(orderId)) { body -> body.toUiModel() }

    /**
     * The mapped result is nullable, so a success can carry null.
     */
    suspend fun preCheckout(body: PreCheckoutRequestBody): Either<FoodApiErrorResponse, PendingOrder?> =
        processRequest(orderApis.preCheckout(body)) { body -> body.toUiModel() }

    suspend fun rateOrder(payload: RateOrderPayload): Either<FoodApiErrorResponse, Any> =
        processRequest(orderApis.rateOrder(payload))

    suspend fun reOrder(payload: ReOrderPayload): Either<FoodApiErrorResponse, CartApiModel> =
        processRequest(orderApis.reOrder(payload)) { body -> body }

    suspend fun refunds(page: Int): Either<FoodApiErrorResponse, List<MyRefundApiModel>> =
        processRequest(orderApis.refunds(page)) { body -> body }
}
