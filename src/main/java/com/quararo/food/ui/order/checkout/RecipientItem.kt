/*
 * Shows the recipient details card for an order collected by someone else. The recipient is read
 * from CartManager.pickedUpByAnother, and tapping the card sets the showPickedUpByOtherBottomSheet
 * state to true.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.manager.CartManager

internal class RecipientItem(
    private val showPickedUpByOtherBottomSheet: MutableState<Boolean>,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // The lambda is remembered with the state object as key, so recompositions reuse it. The
        // recipient is read from CartManager at composition and is not stored in this class.
        val onClick: () -> Unit =
            remember(showPickedUpByOtherBottomSheet) { { showPickedUpByOtherBottomSheet.value = true } }
        RecipientDetailsCard(
            modifier = Modifier
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            recipient = CartManager.pickedUpByAnother,
            onClick = onClick,
        )
    }
}
