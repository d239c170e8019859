/*
 * Callback that opens the add-phone bottom sheet by setting the shared Boolean state to true.
 */
package com.quararo.food.ui.order.track

import androidx.compose.runtime.MutableState

class ShowAddPhoneSheetAction(
    private val addPhoneNoBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        addPhoneNoBottomSheet.value = true
    }
}
