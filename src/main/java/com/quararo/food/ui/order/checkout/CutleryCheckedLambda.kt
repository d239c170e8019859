/*
 * Handles the cutlery checkbox by writing the new checked value to both the UI state and the
 * shared CartManager.sendCutlery flag, keeping the two in step.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.runtime.MutableState
import com.quararo.food.utilis.manager.CartManager

internal class CutleryCheckedLambda(private val isSendCultryCheckBoxChecked: MutableState<Boolean>) :
    (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        isSendCultryCheckBoxChecked.value = checked
        CartManager.sendCutlery = checked
    }

}
