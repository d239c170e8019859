/*
 * Builds the coupon status card for the checkout list from the pending order's available coupon
 * and a flag that enables the apply button. A click on a coupon goes to CouponClickLambda, which
 * applies or removes it by code through the cart view model. The view-all action goes to
 * AllCouponsLambda, which navigates to the all-coupons route.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.viewmodel.home.CartViewModel

internal class CouponItem(
    private val pendingOrder: PendingOrder,
    private val isEnableApplyButton: MutableState<Boolean>,
    private val cartViewModel: CartViewModel,
    private val navHostController: NavHostController
) {


    @Composable
    fun invoke(scope: LazyItemScope) {
        val availableCoupon = pendingOrder.availableCoupon
        // Reading the state's value here subscribes this composable to it, so flipping the flag
        // recomposes the card with the new enabled state.
        val isEnableApplyButtonState = isEnableApplyButton.value
        CouponStatusCard(
            modifier = Modifier
                .padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = 0.dp
                ),
            availableCoupon, isEnableApplyButtonState, CouponClickLambda(cartViewModel),
            AllCouponsLambda(
                navHostController = navHostController
            )
        )

    }

}
