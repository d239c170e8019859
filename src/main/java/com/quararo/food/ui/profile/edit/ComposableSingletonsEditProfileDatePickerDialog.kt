/*
 * Holds one shared composable lambda that shows EditProfileDatePickerDialog with a date picker
 * state set to the current system time, and with selection and dismissal callbacks that do
 * nothing.
 */
package com.quararo.food.ui.profile.edit

import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$EditProfileDatePickerDialogKt` {
    internal var `lambda-1`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1397189355,
        /* tracked: */ false,
    ) @Composable {
        EditProfileDatePickerDialog(datePickerState = rememberDatePickerState(System.currentTimeMillis()),
            onDateSelected = { },
            onDismiss = { })
    }
}
