/*
 * No-argument callback that sets the shared submit dialog state to true; CloseRatingAction sets it
 * back to false.
 */
package com.quararo.food.ui.order.rating

import androidx.compose.runtime.MutableState

internal class ShowSubmitDialogAction(
    private val showSubmitDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showSubmitDialog.value = true
    }
}
