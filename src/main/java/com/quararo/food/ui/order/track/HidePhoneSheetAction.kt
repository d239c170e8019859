/*
 * A no-argument callback that closes the add-phone bottom sheet by setting the shared Boolean
 * state to false.
 */
package com.quararo.food.ui.order.track

import androidx.compose.runtime.MutableState

class HidePhoneSheetAction(
    private val addPhoneNoBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        addPhoneNoBottomSheet.value = false
    }
}
