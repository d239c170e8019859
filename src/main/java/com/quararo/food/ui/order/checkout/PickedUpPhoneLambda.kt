/*
 * Filters pickup phone edits before storing them in the state that PickedUpButtonLambda reads.
 */
package com.quararo.food.ui.order.checkout

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.quararo.food.utilis.extension.isValidPhoneNumber
import com.quararo.food.utilis.extension.showToast

internal class PickedUpPhoneLambda(private val context: Context, private val phoneNo:MutableState<TextFieldValue>):(TextFieldValue)-> Unit{
    override fun invoke(value: TextFieldValue) {
        // Empty text is accepted so the field can be cleared; a rejected edit keeps the previous
        // value and only shows a toast.
        if (value.text.isEmpty() || value.text.isValidPhoneNumber()) {
            phoneNo.value = value
        } else {
            context.showToast("Invalid phone number")
        }
    }
}
