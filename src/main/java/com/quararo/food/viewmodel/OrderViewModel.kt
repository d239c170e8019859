/*
 * Runs the order screens: checks the cart before checkout, places orders, loads order details,
 * status and history, changes or cancels an order, sends ratings and reorders. Most public methods
 * start a repository call with doWithIoScope, then switch with doWithUiScope to publish the
 * result. Results go either into a StateFlow, which starts null and keeps the latest value, or
 * into a SingleLiveEvent exposed as LiveData. Cart and address data are read from the CartManager
 * and FoodUserManager singletons, and some results are written back to CartManager. The rating
 * fields are filled by the UI before overallRating builds and sends rateOrderPayload.
 */
package com.quararo.food.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import com.quararo.food.data.database.relation.CartWithDish
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.LongLat
import com.quararo.food.data.network.entity.api.analytics.EventRequest
import com.quararo.food.data.network.entity.api.analytics.UnableToCheckoutEventRequest
import com.quararo.food.data.network.entity.api.cart.Address
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.entity.api.cart.PreCheckoutRequestBody
import com.quararo.food.data.network.entity.api.order.Delivery
import com.quararo.food.data.network.entity.api.order.NewOrderRequestBody
import com.quararo.food.data.network.entity.api.order.NewOrderResponseBody
import com.quararo.food.data.network.entity.api.order.SomeoneElse
import com.quararo.food.data.network.entity.state.OrderHistoryScreenState
import com.quararo.food.data.network.entity.ui.HomeOrderFooterData
import com.quararo.food.data.network.entity.ui.ItemRating
import com.quararo.food.data.network.entity.ui.OrderDetails
import com.quararo.food.data.network.entity.ui.OrderErrorType
import com.quararo.food.data.network.entity.ui.OrderStatusData
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.data.network.entity.ui.RateOrderPayload
import com.quararo.food.data.network.entity.ui.ReOrderPayload
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AnalyticsRepository
import com.quararo.food.data.repository.FoodCommonRepository
import com.quararo.food.data.repository.OrderRepository
import com.quararo.food.data.repository.pagingsource.OrderHistoryPaginatorSource
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.SingleLiveEvent
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.utilis.pref.FoodSharedPrefHelper
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.quararo.food.viewmodel.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Takes three repositories: orders, home order status, and analytics events for failed checkouts.
 */
internal class OrderViewModel(
    private val orderRepository: OrderRepository,
    private val commonRepository: FoodCommonRepository,
    private val analyticsRepository: AnalyticsRepository,
) : BaseViewModel() {
    /**
     * Stays null until the first preCheckout result, and may then hold a Right whose PendingOrder
     * is null.
     */
    private val _preCheckoutResponse =
        MutableStateFlow<Either<FoodApiErrorResponse, PendingOrder?>?>(null)
    val preCheckoutResponse = _preCheckoutResponse.asStateFlow()
    private val _newOrderResponse =
        SingleLiveEvent<Either<FoodApiErrorResponse, NewOrderResponseBody?>>()
    val newOrderResponse: LiveData<Either<FoodApiErrorResponse, NewOrderResponseBody?>> =
        _newOrderResponse
    private val _orderDetailResponse =
        MutableStateFlow<Either<FoodApiErrorResponse, OrderDetails?>?>(null)
    val orderDetailResponse = _orderDetailResponse.asStateFlow()
    private val _orderStatusDetailResponse =
        MutableStateFlow<Either<FoodApiErrorResponse, OrderStatusData?>?>(null)
    val orderStatusDetailResponse = _orderStatusDetailResponse.asStateFlow()
    /**
     * Shared by orderAlternativeNumber and orderCancel, so an observer cannot tell from the value
     * which call produced it.
     */
    private val _orderStatusChangeResponse =
        SingleLiveEvent<Either<FoodApiErrorResponse, Any?>>()
    val orderStatusChangeResponse: LiveData<Either<FoodApiErrorResponse, Any?>> =
        _orderStatusChangeResponse
    private val _homeOrderStatusResponse =
        MutableStateFlow<Either<FoodApiErrorResponse, HomeOrderFooterData>?>(null)
    val homeOrderStatusResponse = _homeOrderStatusResponse.asStateFlow()
    private val _reOrderResponse =
        SingleLiveEvent<Either<FoodApiErrorResponse, CartApiModel?>>()
    val reOrderResponse: LiveData<Either<FoodApiErrorResponse, CartApiModel?>> = _reOrderResponse

    /**
     * Changed only by the paginator callback below; each update replaces the whole screen state.
     */
    var orderHistoryScreenState by mutableStateOf(OrderHistoryScreenState())

    private val orderHistoryPaginatorSource = OrderHistoryPaginatorSource(orderRepository, {
        FoodLog.e("OrderViewModel", "callback ${it.paginatorState}")
        orderHistoryScreenState = it
    })
    /**
     * Publishes the home footer status without touching the loading indicator, so it can run
     * alongside other requests.
     */
    fun getHomeOrderStatusList() {
        doWithIoScope {
            val response = commonRepository.getHomeOrderStatusList()
            doWithUiScope {
                FoodLog.e("OrderViewModel", "getHomeOrderStatusList $response")
                _homeOrderStatusResponse.value = response
            }
        }
    }

    /**
     * Each call asks the paginator for the next page; results reach the UI through the callback,
     * so no UI hop is needed here.
     */
    fun getOrderHistory() {
        doWithIoScope {
            orderHistoryPaginatorSource.paginator.loadNextItems()

        }
    }

    /**
     * If the cart or the selected address is missing, loading is switched off and nothing is
     * emitted, so observers get no response for that call.
     */
    fun newOrder() {
        updateLoading(true)
        doWithIoScope {
            val cartWithDishes = CartManager.getCartWithDishes()
            val selectedAddress = FoodUserManager.currentSelectedAddress
            if (cartWithDishes == null || selectedAddress == null) {
                doWithUiScope { updateLoading() }
                return@doWithIoScope
            }
            // The delivery flag falls back to true when the preference was never stored, someone
            // else is sent only when pickedUpByAnother is set, and null cooking instructions
            // become an empty string.
            val response = orderRepository.newOrder(
                NewOrderRequestBody(
                    selectedAddress.toApiModel(),
                    cartWithDishes.cart.id,
                    Delivery(
                        CartManager.sendCutlery,
                        CartManager.deliveryInstructions,
                        FoodSharedPrefHelper.getBooleanData(
                            "DELIVERY_INSTRUCTION_CHECK",
                            true
                        ),
                        CartManager.pickedUpByAnother?.let {
                            SomeoneElse(it.phoneNo, it.name)
                        }
                    ),
                    CartManager.isTipSavedForFuture,
                    CartManager.cookingInstructions ?: ""
                )
            )
            doWithUiScope {
                updateLoading()
                _newOrderResponse.value = response
            }
        }
    }

    /**
     * The UI writes these rating inputs, and overallRating copies them into the payload when it is
     * called.
     */
    var orderDetailsHeaderRatings = MutableStateFlow(0)
    var orderDetailsHeaderAnswers = MutableStateFlow<List<String>>(emptyList())
    var orderedItemDishId = MutableStateFlow("")

    var orderDetailsRiderRatings = MutableStateFlow(0)
    var orderDetailsRiderAnswers = MutableStateFlow<List<String>>(emptyList())

    var orderDetailsItemRatings = MutableStateFlow(0)

    /**
     * Resets the rating payload so no answers carry over.
     */
    override fun onCleared() {
        super.onCleared()
        rateOrderPayload = RateOrderPayload("")
    }
    var rateOrderPayload: RateOrderPayload = RateOrderPayload("")

    fun orderAlternativeNumber(orderId: String, mobileNo: String) {
        doWithIoScope {
            val response = orderRepository.orderAlternativeNumber(orderId, mobileNo)
            doWithUiScope {
                _orderStatusChangeResponse.value = response
            }
        }
    }

    fun orderCancel(orderId: String) {
        doWithIoScope {
            val response = orderRepository.orderCancel(orderId)
            doWithUiScope {
                _orderStatusChangeResponse.value = response
            }
        }
    }

    fun orderDetails(orderId: String) {
        updateLoading(true)
        doWithIoScope {
            val response = orderRepository.orderDetails(orderId)
            doWithUiScope {
                updateLoading()
                _orderDetailResponse.value = response
            }
        }
    }

    fun orderStatus(orderId: String) {
        doWithIoScope {
            val response = orderRepository.orderStatus(orderId)
            doWithUiScope {
                _orderStatusDetailResponse.value = response
            }
        }
    }

    /**
     * The item rating is updated in place when the list already has an entry for
     * orderedItemDishId; otherwise a new entry is added to the same list. For example, with item A
     * rated 3, the dish id set to A and the item rating set to 5, A becomes 5; with the dish id
     * set to B, the entry (B, 5) is added.
     */
    fun overallRating() {
        val itemRating = this.rateOrderPayload.itemRating
        val findIndex = itemRating.find { it.itemId == orderedItemDishId.value }

        findIndex?.apply {
            rating = orderDetailsItemRatings.value
        } ?: kotlin.run {
            itemRating.add(ItemRating(orderedItemDishId.value, orderDetailsItemRatings.value))
        }
        // Food and delivery answers and scores are replaced with the current UI values, not merged
        // with earlier ones.
        rateOrderPayload = rateOrderPayload.copy(
            foodRating = rateOrderPayload.foodRating.copy(
                ratedFor = orderDetailsHeaderAnswers.value,
                rating = orderDetailsHeaderRatings.value
            ),
            deliveryRating = rateOrderPayload.deliveryRating.copy(
                ratedFor = orderDetailsRiderAnswers.value,
                rating = orderDetailsRiderRatings.value
            ),
            itemRating = itemRating
        )
        // A failure is ignored; a success marks the home status bar for refresh.
        doWithIoScope {
            orderRepository.rateOrder(rateOrderPayload).fold({

            }, {
                CartManager.shouldHomeBottomStatusRefresh = true
            })
        }

    }

    /**
     * Sends the selected city and coordinates, in longitude-then-latitude order, along with the
     * cart id, and publishes the pending order. A missing cart or address ends the call quietly,
     * as in newOrder.
     */
    fun preCheckout() {
        updateLoading(true)
        doWithIoScope {
            val cartWithDishes = CartManager.getCartWithDishes()
            val selectedAddress = FoodUserManager.currentSelectedAddress
            if (cartWithDishes == null || selectedAddress == null) {
                doWithUiScope { updateLoading() }
                return@doWithIoScope
            }
            val response = orderRepository.preCheckout(
                PreCheckoutRequestBody(
                    Address(
                        selectedAddress.city,
                        LongLat(arrayListOf(selectedAddress.long, selectedAddress.lat))
                    ), cartWithDishes.cart.id
                )
            )
            // On success, the applied coupon code becomes null when no coupon is offered or it is
            // not applied, which clears any earlier code. On failure the code is left as it was.
            if (response is Either.Right) {
                CartManager.appliedCouponCode =
                    response.response?.availableCoupon?.takeIf { it.isApplied }?.code
            }
            doWithUiScope {
                updateLoading()
                // Only the second lambda, which receives the nullable PendingOrder, has any logic;
                // the first lambda ignores its value.
                response.fold({

                }, {
                    // The check and the analytics event run in their own IO coroutine, started
                    // before the response is published below.
                    doWithIoScope {
                        // Only skipped for a logged-in user with saved locations and a saved
                        // address whose error is not one of the listed types
                        if (!FoodSharedPrefUtil.isLoggedIn || LocationManager.getSavedLocationList()
                                .isNullOrEmpty() || FoodUserManager.currentSelectedAddress?.addressId.isNullOrEmpty()
                            || arrayListOf(
                                OrderErrorType.LOCATION_UN_SERVICEABLE,
                                OrderErrorType.OUTLET_NOT_SERVING,
                                OrderErrorType.DELIVERY_PERSON_UNAVAILABLE
                            ).contains(it?.orderError?.orderErrorType)
                        ) {
                            // The fallback message is used when the event fires with no order
                            // error. For example, a logged-out user whose pending order has no
                            // error still sends an event.
                            initUnableToCheckoutClickedEvent(
                                it?.orderError?.message
                                    ?: "User can be in new location or address is not saved",
                                cartWithDishes
                            )
                        }
                    }

                })
                // Both failures and successes are published, so the screen has to handle each
                // case.
                _preCheckoutResponse.value = response
            }
        }

    }

    /**
     * Reports a blocked checkout using the cart's outlet id, outlet name and cart id; the result
     * of the call is not used.
     */
    private fun initUnableToCheckoutClickedEvent(
        errorMessage: String,
        cartWithDish: CartWithDish,
    ) {
        doWithIoScope {
            analyticsRepository.initEvent(
                EventRequest(
                    eventDetails = UnableToCheckoutEventRequest(
                        errorMessage,
                        cartWithDish.cart.outletId,
                        cartWithDish.cart.outletName,
                        cartWithDish.cart.id
                    )
                )
            )
        }
    }

    /**
     * Without a saved cart id, the call returns before the loading indicator is shown and nothing
     * is emitted.
     */
    fun reOrder(orderId: String) {
        val savedCartId = CartManager.getSavedCartId() ?: return
        updateLoading(true)
        doWithIoScope {

            val response =
                orderRepository.reOrder(ReOrderPayload(cartId = savedCartId, orderId = orderId))
            // The returned cart is stored in CartManager before the response is published, so
            // observers read the updated cart.
            if (response is Either.Right) {
                CartManager.saveCartResult(response.response)
            }
            doWithUiScope {
                updateLoading(false)
                _reOrderResponse.value = response
            }
        }

    }

    /**
     * Returns its result through the callback on the UI scope instead of a stream, so each caller
     * gets only its own response.
     */
    fun clearRate(orderId: String, onResult: (Either<FoodApiErrorResponse, Any?>) -> Unit) {
        doWithIoScope {
            val response = orderRepository.clearRate(orderId)
            doWithUiScope {
                onResult(response)
            }
        }
    }
}
