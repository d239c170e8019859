/*
 * Keeps one process-wide cart: a cached database snapshot of the cart with its dishes, plus
 * in-memory checkout choices such as instructions, cutlery, recipient, tip and coupon. A cart from
 * the server goes through saveCartResult, which clears everything and then writes dish and cart
 * rows through updateCart. Each write reloads the cache. The synchronous getters read only that
 * cache, so they see stored data only after preFetch, updateCart or clearCart has reloaded it.
 * Compose code instead observes the live database query, and two flags are held in Compose state
 * so that setting them recomposes their readers.
 */
package com.quararo.food.utilis.manager

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import com.quararo.food.data.database.FoodDatabase
import com.quararo.food.data.database.dao.CartDao
import com.quararo.food.data.database.dao.DishDao
import com.quararo.food.data.database.entity.Dish
import com.quararo.food.data.database.relation.CartWithDish
import com.quararo.food.data.network.entity.api.DeliveryInstructions
import com.quararo.food.data.network.entity.api.cart.CartApiModel
import com.quararo.food.data.network.entity.mapper.CartMapperKt.toCartEntity
import com.quararo.food.data.network.entity.mapper.CartMapperKt.toDishEntities
import com.quararo.food.data.network.entity.ui.DeliveryInstructionType
import com.quararo.food.data.network.entity.ui.Recipient
import com.quararo.food.utilis.FoodLog
import com.facebook.appevents.AppEventsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.math.BigDecimal
import java.util.Currency

object CartManager : KoinComponent {

    private const val TAG = "CartManager"
    /**
     * Snapshot read by every synchronous getter. It is set only by updateCartWithDish and cleared
     * by clearCart, so it stays stale until the next reload.
     */
    var cartWithDish: CartWithDish? = null
    /**
     * SupervisorJob lets one failed prefetch fail alone without cancelling the scope for later
     * launches; IO suits the database reads.
     */
    private val cartManagerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val database: FoodDatabase by inject()
    /**
     * The DAOs are fetched from the injected database on each access rather than stored.
     */
    private val cartDao: CartDao
        get() = database.cartDao()
    private val dishDao: DishDao
        get() = database.dishDao()
    var cookingInstructions: String? = null
    var sendCutlery: Boolean = false
    var pickedUpByAnother: Recipient? = null
    var deliveryInstructions: DeliveryInstructions = DeliveryInstructions()
    var isTipSavedForFuture: Boolean = false
    var appliedCouponCode: String? = null

    /**
     * Both flags start true and are held in Compose state, so composables reading the plain
     * properties below recompose when the flags are set.
     */
    private val shouldHomeBottomStatusRefreshState: MutableState<Boolean> =
            mutableStateOf(true)
    private val showBottomBarWhenExpressState: MutableState<Boolean> = mutableStateOf(true)

    var shouldHomeBottomStatusRefresh: Boolean
        get() = shouldHomeBottomStatusRefreshState.value
        set(value) {
            shouldHomeBottomStatusRefreshState.value = value
        }
    var showBottomBarWhenExpress: Boolean
        get() = showBottomBarWhenExpressState.value
        set(value) {
            showBottomBarWhenExpressState.value = value
        }

    var isFirstTime: Boolean = true

    private suspend fun updateCartWithDish() {
        cartWithDish = getCartWithDishes()
    }

    @Composable
    fun RegisterForQuantityUpdates(dishId: String, dishIndex: Int, onUpdate: (Int) -> Unit) {

        // Get the state of cart data using LiveData's observeAsState
        val updatedCartWithDish by getCartWithDishesLiveData().observeAsState()

        // Calculate total quantity of the dish
        var totalQuantity = 0
        if (updatedCartWithDish?.isNotEmpty() == true) {
            val allDishes = updatedCartWithDish?.firstOrNull()?.dishes?.let { dishList ->
                if (dishIndex != -1) {
                    dishList.filter { dish -> dish.index == dishIndex }
                } else {
                    dishList.filter { dish -> dish.dishId == dishId }
                }
            }
            allDishes?.forEach { dish ->
                totalQuantity += dish.quantity
            }
        }

        // Call the onUpdate callback with the calculated totalQty
        onUpdate(totalQuantity)
    }

    /**
     * Checkout choices are reset first, then the rows are deleted and the cache reloaded. If a
     * step throws, the error is only logged, and earlier resets stay in effect.
     */
    suspend fun clearCart() {
        try {
            cookingInstructions = null
            sendCutlery = false
            pickedUpByAnother = null
            deliveryInstructions = DeliveryInstructions()
            isTipSavedForFuture = false
            appliedCouponCode = null
            cartWithDish = null
            cartDao.deleteAllCarts()
            dishDao.deleteAllDishes()
            updateCartWithDish()
            shouldHomeBottomStatusRefresh = true
        } catch (th : Throwable) {
            FoodLog.e(TAG, "Could not clear cart  ${th.message}")
        }
    }

    fun getCartWithDishesLiveData(): LiveData<List<CartWithDish>> {
        return database.cartWithDishDao().getCartWithDishesLiveData()
    }

    suspend fun getCartWithDishes(): CartWithDish? {
        return database.cartWithDishDao().getCartWithDishes()
    }

    /**
     * clearCart catches its own errors, so updateCart still runs after a failed clear. Saving a
     * new server cart also drops the coupon, instructions and other checkout choices.
     */
    suspend fun saveCartResult(cart: CartApiModel) {

        try {
            clearCart()
            updateCart(cart)
        } catch (th: Throwable) {
            FoodLog.e(TAG, "Could not save cart ${th.message}")
        }
    }

    /**
     * Dishes are written before the cart row. The cache is reloaded only when both writes succeed.
     * Unlike saveCartResult, this keeps the checkout choices.
     */
    suspend fun updateCart(cart: CartApiModel) {
        try {
            val dishes = toDishEntities(cart)
            dishDao.deleteOldDishesAndAddNew(dishes)
            val cartEntity = toCartEntity(cart)
            cartDao.insertOrReplaceCart(cartEntity)
            updateCartWithDish()
        } catch (th: Throwable) {
            FoodLog.e(TAG, "Could not update cart  ${th.message}")
        }
    }

    /**
     * This is fire-and-forget, so the cache may still be null right after it returns.
     */
    fun preFetch() {
        cartManagerScope.launch {
            updateCartWithDish()
        }
    }

    /**
     * The first matching entry; getExistingLastDish returns the last one with the same dishId.
     */
    fun getExistingDish(dishId: String): Dish? {
        return cartWithDish?.dishes?.firstOrNull { it.dishId == dishId }
    }

    fun getExistingDishByIndex(variantIndex: Int): Dish? {
        return cartWithDish?.dishes?.firstOrNull { it.index == variantIndex }
    }

    fun getExistingLastDish(dishId: String): Dish? {
        return cartWithDish?.dishes?.lastOrNull { it.dishId == dishId }
    }

    fun isMultipleCustomizeDishes(dishId: String): Boolean {
        // This is true only when two or more cached entries share the dishId. An empty cache
        // counts as 0, so it gives false.
        return cartWithDish?.dishes?.filter { it.dishId == dishId }?.size ?: 0 > 1
    }

    fun isCartSaved(): Boolean {
        return cartWithDish?.cart != null
    }

    /**
     * Each type sets one flag on the current instructions object in place. clearCart replaces the
     * object, which resets every flag.
     */
    fun updateDeliveryInstructions(
        deliveryInstructionType: DeliveryInstructionType,
        isChecked: Boolean
                                  ) {
        when (deliveryInstructionType) {
            DeliveryInstructionType.LEAVE_AT_DOOR -> deliveryInstructions.leaveAtDoor = isChecked
            DeliveryInstructionType.LEAVE_WITH_GUARD -> deliveryInstructions.leaveWithGuard =
                isChecked
            DeliveryInstructionType.AVOID_CALLING -> deliveryInstructions.avoidCalling = isChecked
            DeliveryInstructionType.NO_RING_BELL -> deliveryInstructions.noRingBell = isChecked
            DeliveryInstructionType.PET_AT_HOME -> deliveryInstructions.pets = isChecked
        }
    }

    /**
     * Reports the paid order as a purchase, in rupees, with the cart it came from. Without a saved
     * cart nothing is reported; without an amount the cart total is used.
     */
    suspend fun saveLastOrder(context: Context, orderId: String?, totalAmount: Double?) {
        // This reads the database directly, not the cache, so it works before any prefetch.
        getCartWithDishes()?.cart?.let { cart ->
            val bundle = Bundle().apply {
                putString("cartId", cart.id)
                putString("outletId", cart.outletId)
                putString("outletName", cart.outletName)
                putString("orderId", orderId)
            }
            AppEventsLogger.newLogger(context)
                .logPurchase(BigDecimal.valueOf(totalAmount ?: cart.total.toDouble()), Currency.getInstance("INR"), bundle)
        }
    }

    fun getSavedCartId(): String? {
        return cartWithDish?.cart?.id
    }

    fun getSavedCartOutletId(): String? {
        return cartWithDish?.cart?.outletId
    }

    fun getSavedCartOutletName(): String? {
        return cartWithDish?.cart?.outletName
    }

    fun isCartDishesNotEmpty(): Boolean {
        // This is true only when the cache exists and holds at least one dish.
        return !cartWithDish?.dishes.isNullOrEmpty()
    }

}
