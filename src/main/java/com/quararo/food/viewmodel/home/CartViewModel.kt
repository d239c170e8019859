package com.quararo.food.viewmodel.home

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.LiveData

import com.quararo.food.data.database.entity.Dish
import com.quararo.food.data.database.relation.CartWithDish
import com.quararo.food.data.network.entity.FoodApiErrorResponse
import com.quararo.food.data.network.entity.api.analytics.AddToCartEventRequest
import com.quararo.food.data.network.entity.api.analytics.EventRequest
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.entity.api.cart.CartRequestBody
import com.quararo.food.data.network.entity.api.cart.CartUpdateRequestBody
import com.quararo.food.data.network.entity.api.cart.CartUpdateType
import com.quararo.food.data.network.entity.api.cart.Item
import com.quararo.food.data.network.entity.mapper.toDishInfo
import com.quararo.food.data.network.entity.ui.CouponData
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.VariantAddonsInfo
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AnalyticsRepository
import com.quararo.food.data.repository.CartRepository
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.SingleLiveEvent
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.utilis.extension.doWithUiScope
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.viewmodel.base.BaseAndroidViewModel
import com.facebook.appevents.AppEventsLogger

import kotlinx.coroutines.Job

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * CartViewModel is responsible for managing the shopping cart state and interactions.
 *
 * This ViewModel handles:
 * - Adding and updating items in the cart and clearing the cart
 * - Applying and removing coupons
 * - Managing cart data and its analytics events
 * - Handling wallet operations
 *
 * It extends [BaseAndroidViewModel] and uses [CartRepository] for data operations,
 * running them in IO coroutines and publishing the results on the UI scope.
 *
 * @param application The application context
 * @property cartRepository Repository for cart operations
 * @property analyticsRepository Repository for analytics tracking
 */
class CartViewModel(
    private val application: Application,
    private val cartRepository: CartRepository,
    private val analyticsRepository: AnalyticsRepository,
) : BaseAndroidViewModel(application) {
    // Stores the current cart data
    private val _cartResponse = SingleLiveEvent<Either<FoodApiErrorResponse, CartApiModel>>()
    val cartResponse: LiveData<Either<FoodApiErrorResponse, CartApiModel>> = _cartResponse

    // Stores the result of adding, editing or updating an item
    private val _addUpdateItemResponse = SingleLiveEvent<Either<FoodApiErrorResponse, CartApiModel>>()
    val addUpdateItemResponse: LiveData<Either<FoodApiErrorResponse, CartApiModel>> = _addUpdateItemResponse

    // Stores the latest API response
    private val _apiResponse = SingleLiveEvent<Either<FoodApiErrorResponse, Any>>()
    val apiResponse: LiveData<Either<FoodApiErrorResponse, Any>> = _apiResponse

    // Coupon-related response observers
    // Stores the list of available coupons
    private val _getCouponsResponse = SingleLiveEvent<Either<FoodApiErrorResponse, List<CouponData>>>()
    val getCouponsResponse: LiveData<Either<FoodApiErrorResponse, List<CouponData>>> = _getCouponsResponse

    // Stores the result of coupon application
    private val _applyCouponResponse = SingleLiveEvent<Either<FoodApiErrorResponse, CartApiModel>>()
    val applyCouponResponse: LiveData<Either<FoodApiErrorResponse, CartApiModel>> = _applyCouponResponse

    // Tracks if the coupon applied dialog has been shown
    var couponAppliedDialogShown: Boolean = false

    // Tracks the current dish ID being modified
    var currentDishId: String? = null

    // Index of the dish currently being modified
    var currentIndex: Int? = -1

    /**
     * Result of fetching the pair-it-up items.
     */
    private val _pairedItemResponse = SingleLiveEvent<Either<FoodApiErrorResponse, List<DishInfo>>>()
    val pairedItemResponse: LiveData<Either<FoodApiErrorResponse, List<DishInfo>>> = _pairedItemResponse

    /**
     * Holds list of items in pair-it-up data.
     */
    var pairItUpData = arrayListOf<DishInfo>()

    /**
     * Fetches pair-it-up items for the current cart from the backend.
     */
    fun getCartPairedItems() {
        doWithIoScope {
            val cart = CartManager.getCartWithDishes() ?: return@doWithIoScope
            // The pair-it-up list is only replaced on success. A failure keeps the old items, but
            // it is still published.
            cartRepository.getCartPairedItems(cart.cart.id).apply {
                if (this.isRight()) {
                    pairItUpData.clear()
                    pairItUpData.addAll((this as Either.Right).response)
                }

                // LiveData values are assigned on the UI scope because LiveData.setValue must be
                // called on the main thread.
                doWithUiScope { _pairedItemResponse.value = this@apply }
            }
        }
    }

    /**
     * Flow to broadcast changes in cart dishes.
     */
    private val _cartDishesById: MutableStateFlow<List<Dish>?> = MutableStateFlow(null)
    val cartDishesById: StateFlow<List<Dish>?> = _cartDishesById.asStateFlow()

    /**
     * Fetches the saved [Dish] entries matching [dishId] via [CartManager].
     * Publishes them to [_cartDishesById].
     */
    fun getCartDishesById(dishId: String) {
        doWithIoScope {
            // This is null when there is no cart and an empty list when the cart has no entry with
            // this dish id. Observers can tell the two cases apart.
            val dishes = CartManager.getCartWithDishes()?.dishes?.filter { it.dishId == dishId }
            doWithUiScope { _cartDishesById.value = dishes }
        }
    }

    /**
     * Adds or updates an item in the cart. If no cart exists, it creates a new cart.
     *
     * This function:
     * 1. Checks for existing cart
     * 2. Creates new cart if none exists
     * 3. Updates existing item if found
     * 4. Adds new item if doesn't exist
     * 5. Tracks analytics events
     *
     * @param dishInfo The dish to be added or updated
     * @param quantity The quantity to add/update
     * @param forceUpdate Whether to force update even if item exists
     * @param isEdit Whether this is an edit operation
     * @param currentIndex Index of the dish in the cart
     * @param variantAddonsInfo Variant and addons information
     * @param forceAddNew Whether to force add as new item
     * @param source Source of the event for analytics
     * @param onResult Callback function after operation completes
     */
    fun addUpdateItemToCart(
        dishInfo: DishInfo,
        quantity: Int,
        forceUpdate: Boolean = false,
        isEdit: Boolean = false,
        currentIndex: Int? = -1,
        variantAddonsInfo: VariantAddonsInfo? = null,
        forceAddNew: Boolean = false,
        source: String = "default",
        onResult: () -> Unit = {},
    ) {
        // These are set before the IO work starts, so observers of addUpdateItemResponse can tell
        // which dish and index the result belongs to.
        currentDishId = dishInfo.id
        this.currentIndex = currentIndex
        updateLoading(true)

        FoodLog.i("CartViewModel", "addUpdateItemToCart dishIndex $currentIndex")

        doWithIoScope {
            val cart = CartManager.getCartWithDishes()
            // If no cart exists, create new cart
            if (cart == null) {
                // With no local cart there is no id to send, so an empty cart id goes out and the
                // add request has to create the cart.
                addItemToCart(
                    cartId = "",
                    item = dishInfo,
                    quantity = quantity,
                    variantAddonsInfo = variantAddonsInfo,
                    isForUpdate = forceUpdate,
                    sourceEvent = source,
                    onResult = onResult,
                )
            } else {
                // Check if item exists in cart
                val dish = cart?.let {
                    findExistingDish(it, currentIndex, dishInfo)
                }

                // An edit only happens when a matching entry exists. isEdit with no match falls
                // through and adds the dish as a new item.
                if (isEdit && dish != null) {
                    editItemToCart(
                        cartId = cart.cart.id,
                        dish = dish,
                        quantity,
                        variantAddonsInfo,
                        isEdit,
                        onResult = onResult,
                    )
                } else {
                    // forceAddNew sends an add request even when a match was found, so the dish
                    // gets its own cart line instead of a changed quantity on the existing one.
                    if (dish == null || forceAddNew) {
                        addItemToCart(
                            cartId = cart.cart.id,
                            item = dishInfo,
                            quantity = quantity,
                            variantAddonsInfo = variantAddonsInfo,
                            isForUpdate = forceUpdate,
                            sourceEvent = source,
                            onResult = onResult,
                        )
                    } else {
                        updateCartItem(cart.cart.id, dish, quantity, forceUpdate, onResult)
                    }
                }
            }
        }
    }

    /**
     * Adds a new item to the cart or creates a new cart if none exists.
     *
     * This function:
     * 1. Creates a new cart item request
     * 2. Makes API call to add item
     * 3. Tracks add to cart analytics on success
     * 4. Saves result and triggers callback
     *
     * @param cartId The ID of the existing cart
     * @param item The dish to be added
     * @param quantity The quantity to add
     * @param variantAddonsInfo Variant and addons information
     * @param isForUpdate Whether this is an update operation
     * @param sourceEvent Source of the event for analytics
     * @param onResult Callback function after operation completes
     */
    private suspend fun addItemToCart(
        cartId: String,
        item: DishInfo,
        quantity: Int,
        variantAddonsInfo: VariantAddonsInfo?,
        isForUpdate: Boolean,
        sourceEvent: String,
        onResult: () -> Unit,
    ) {
        val cartRequestBody = CartRequestBody(
            cartId,
            Item(
                item.id,
                item.outletId,
                quantity,
                variantAddonsInfo?.addons ?: emptyList(),
                variantAddonsInfo?.variants ?: emptyList(),
            ),
        )
        // Analytics only fires on success. The failure branch deliberately does nothing.
        cartRepository.addItemToCart(cartRequestBody, isForUpdate).also {
            it.fold(
                {

                },
                {
                    initAddToCartClickedEvent(item, sourceEvent)
                },
            )
            // Called on both outcomes, so callers get onResult even when the add fails.
            saveResultAndCallback(it, onResult)
        }
    }

    /**
     * Updates an existing item in the cart.
     *
     * @param cartId The ID of the cart
     * @param dish The dish to update
     * @param quantity The new quantity
     * @param isForUpdate Whether this is an update operation
     * @param onResult Callback function after operation completes
     */
    private suspend fun updateCartItem(
        cartId: String,
        dish: Dish,
        quantity: Int,
        isForUpdate: Boolean,
        onResult: () -> Unit,
    ) {
        val updateCartRequestBody = CartUpdateRequestBody(
            cartId = cartId,
            outletId = dish.outletId,
        )
        // The item is addressed by its cart index rather than its dish id, and the quantity is
        // passed next to the body, not inside it.
        cartRepository.updateCartItem(
            updateCartRequestBody,
            dish.index,
            quantity,
            isForUpdate,
        ).also {
            saveResultAndCallback(it, onResult)
        }
    }

    /**
     * Edits an existing item in the cart.
     *
     * @param cartId The ID of the cart
     * @param dish The dish to edit
     * @param quantity The new quantity
     * @param variantAddonsInfo New variant and addons information
     * @param isForUpdate Whether this is an update operation
     * @param onResult Callback function after operation completes
     */
    private suspend fun editItemToCart(
        cartId: String,
        dish: Dish,
        quantity: Int,
        variantAddonsInfo: VariantAddonsInfo?,
        isForUpdate: Boolean,
        onResult: () -> Unit,
    ) {
        val requestBody = CartRequestBody(
            cartId,
            Item(
                dish.dishId,
                dish.outletId,
                quantity,
                variantAddonsInfo?.addons ?: emptyList(),
                variantAddonsInfo?.variants ?: emptyList(),
            ),
        )
        cartRepository.editItemToCart(requestBody, dish.index, isForUpdate)
            .also {
                saveResultAndCallback(it, onResult)
            }
    }

    /**
     * Clears all items from the cart.
     *
     * @param onResult Callback function after operation completes
     */
    fun clearCart(onResult: () -> Unit = {}) {
        doWithIoScope {
            // With no local cart nothing is sent and onResult never runs.
            val cart = CartManager.getCartWithDishes() ?: return@doWithIoScope
            val cartRequestBody = CartUpdateRequestBody(
                cartId = cart.cart.id,
                outletId = null,
            )
            cartRepository.clearCart(cartRequestBody).also {
                // Local state is wiped and onResult runs only when the server confirms. On failure
                // no callback is made. onResult is invoked from the IO scope, not the UI scope.
                if (it.isRight()) {
                    CartManager.clearCart()
                    // getCart without forceUpdate only calls the network when CartManager reports
                    // no saved cart.
                    getCart()
                    onResult()
                }
            }
        }
    }

    /**
     * Applies a coupon to the cart.
     *
     * @param couponCode The code of the coupon to apply
     */
    fun applyCoupon(couponCode: String) {
        updateLoading(true)
        doWithIoScope {
            val cart = CartManager.getCartWithDishes() ?: run {
                doWithUiScope { updateLoading(false) }
                return@doWithIoScope
            }
            cartRepository.applyCoupon(
                CartUpdateRequestBody(
                    cartId = cart.cart.id,
                    couponCode = couponCode,
                ),
            )
                .also {
                    doWithUiScope {
                        updateLoading(false)
                        // The applied code is recorded only on success, so getCoupons marks the
                        // coupon the server accepted.
                        if (it.isRight()) {
                            CartManager.appliedCouponCode = couponCode
                        }
                        _applyCouponResponse.value = it
                    }
                }
        }
    }

    /**
     * Removes an applied coupon from the cart.
     *
     * @param couponCode The code of the coupon to remove
     */
    fun removeCoupon(couponCode: String) {
        updateLoading(true)
        doWithIoScope {
            val cart = CartManager.getCartWithDishes() ?: run {
                doWithUiScope { updateLoading(false) }
                return@doWithIoScope
            }
            cartRepository.removeCoupon(
                CartUpdateRequestBody(
                    cartId = cart.cart.id,
                    couponCode = couponCode,
                ),
            ).also {
                // On success the applied code is dropped and the dialog flag is reset, so a later
                // apply can show the dialog again.
                if (it.isRight()) {
                    // Clear the applied coupon code
                    CartManager.appliedCouponCode = null
                    couponAppliedDialogShown = false
                }

                doWithUiScope {
                    updateLoading(false)
                    _apiResponse.value = it
                }
            }
        }
    }

    /**
     * Updates the cart with specific update operations.
     *
     * @param updateType The type of update operation to perform
     * @param tipValue Optional tip value to send with the update
     */
    fun updateCart(updateType: CartUpdateType, tipValue: Int? = null) {
        doWithIoScope {
            val cart = CartManager.getCartWithDishes() ?: return@doWithIoScope
            cartRepository.updateCart(
                CartUpdateRequestBody(
                    cartId = cart.cart.id,
                    outletId = null,
                    tipAmount = tipValue,
                ),
                updateType,
            )
                .also {
                    // The local cart is updated only on success. The result is published either
                    // way, so failures still reach apiResponse observers.
                    if (it.isRight()) {
                        CartManager.updateCart((it as Either.Right).response)
                    }

                    doWithUiScope {
                        _apiResponse.value = it
                    }
                }
        }
    }

    /**
     * Checks if an item is from a different outlet than the current cart.
     *
     * @param outletId The ID of the outlet to check
     * @return true if the item is from a different outlet
     */
    fun isItemFromDifferentOutlet(outletId: String): Boolean {
        // The inner return exits the function with the comparison result. A null or empty saved
        // outlet id means there is no outlet to clash with, so the result is false.
        return CartManager.getSavedCartOutletId()?.takeIf { it.isNotEmpty() }?.let {
            return it != outletId
        } ?: false
    }

    /**
     * Searches for an existing dish in the cart.
     *
     * @param cart The cart to search in
     * @param dishIndex Optional index of the dish to find
     * @param item The dish information to match
     * @return The found dish or null if not found
     */
    private fun findExistingDish(cart: CartWithDish, dishIndex: Int?, item: DishInfo): Dish? {
        // An index of -1 matches the first cart entry with the same dish id. Any other value, null
        // included, matches on the entry's cart index instead, so one dish added twice with
        // different add-ons can be targeted line by line.
        return cart.dishes.find { dishInCart ->
            when (dishIndex) {
                -1 -> dishInCart.dishId == item.id
                else -> dishInCart.index == dishIndex
            }
        }
    }

    /**
     * Retrieves the current cart data.
     *
     * @param forceUpdate Whether to force fetch from API even if cart exists
     */
    fun getCart(forceUpdate: Boolean = false) {
        // By default this only fetches when no cart is saved locally. forceUpdate always fetches.
        if (CartManager.isCartSaved().not() || forceUpdate) {
            doWithIoScope {
                cartRepository.getCart()
                    .also {
                        if (it.isRight()) {
                            // Only a successful response overwrites the saved cart. An error
                            // leaves the previous cart in place.
                            CartManager.saveCartResult((it as Either.Right).response)
                        }

                        doWithUiScope {
                            _cartResponse.value = it
                        }
                    }
            }
        }
    }

    /**
     * Processes the result of a cart operation and triggers the callback.
     *
     * @param result The result of the cart operation
     * @param onResult Callback function to execute after processing
     */
    private suspend fun saveResultAndCallback(result: Either<FoodApiErrorResponse, CartApiModel>, onResult: () -> Unit): Job {
        // The cart in CartManager is updated before the UI is notified, so observers and onResult
        // read the new cart.
        if (result.isRight()) {
            CartManager.updateCart((result as Either.Right).response)

            // The pair-it-up list is only replaced when the response carries a non-empty one. A
            // null or empty list keeps the previous suggestions.
            result.response.pairItUp?.takeIf { it.isNotEmpty() }?.let { pairItUp ->
                pairItUpData.clear()
                val mappedItems = pairItUp.map { it.toDishInfo() }
                pairItUpData.addAll(mappedItems)
            }
        }

        // This runs for failures as well. The loading state is always cleared and onResult always
        // runs, after the response is published. The returned Job is the UI-scope launch.
        return doWithUiScope {
            updateLoading(false)
            _addUpdateItemResponse.value = result
            onResult()
        }
    }

    /**
     * Tracks analytics events when a dish is added to the cart.
     *
     * @param dish The dish being added
     * @param buildEvent Source of the event for analytics
     */
    private fun initAddToCartClickedEvent(
        dish: DishInfo,
        buildEvent: String,
    ) {
        doWithIoScope {
            analyticsRepository.initEvent(
                EventRequest(
                    eventDetails = AddToCartEventRequest(
                        itemId = dish.id,
                        itemName = dish.name,
                        outletId = dish.outletId,
                        outletName = dish.outletName,
                        source = buildEvent
                    )
                )
            )
            // Runs only after initEvent returns, so an exception there skips this log.
            val bundle = Bundle()
            bundle.putString("itemId", dish.id)
            bundle.putString("itemName", dish.name)
            bundle.putString("outletId", dish.outletId)
            bundle.putString("outletName", dish.outletName)
            bundle.putString("source", buildEvent)
            AppEventsLogger.newLogger(application.applicationContext).logEvent("fb_mobile_add_to_cart", bundle)
        }
    }

    /**
     * Activates or deactivates wallet usage in the cart.
     *
     * @param shouldUse Whether to activate wallet usage
     */
    fun useWallet(shouldUse: Boolean) {
        doWithIoScope {
            val cart = CartManager.getCartWithDishes() ?: return@doWithIoScope
            cartRepository.updateCartWithCheckout(
                CartUpdateRequestBody(
                    cart.cart.id,
                    null,
                ),
                if (shouldUse) {
                    CartUpdateType.USE_WALLET
                } else {
                    CartUpdateType.UN_USE_WALLET
                },
            ).also {
                if (it.isRight()) {
                    CartManager.updateCart((it as Either.Right).response)
                }

                doWithUiScope {
                    _apiResponse.value = it
                }
            }
        }
    }

    /**
     * Fetches available coupons for the current cart.
     */
    fun getCoupons() {
        updateLoading(true)
        doWithIoScope {
            val cart = CartManager.getCartWithDishes() ?: run {
                doWithUiScope { updateLoading(false) }
                return@doWithIoScope
            }
            cartRepository.getCoupons(cart.cart.id)
                .also {
                    if (it.isRight()) {
                        // Mark the currently applied coupon
                        (it as Either.Right).response.firstOrNull { it.code == CartManager.appliedCouponCode }
                            ?.apply {
                                // The flag is set on the received object itself before it is
                                // published, so the list observers get already carries the mark.
                                isApplied = true
                            }
                    }

                    doWithUiScope {
                        updateLoading(false)
                        _getCouponsResponse.value = it
                    }
                }
        }
    }
}
