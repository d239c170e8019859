/*
 * Handles the answer to the permission-denied dialog: the dialog is hidden in every case, and a
 * positive answer opens the app's system settings.
 */
package com.quararo.food.utilis.manager

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quararo.food.utilis.extension.openAppSystemSettings

internal class SetupDeniedDialogCallback(
    private val context: Context,
    private val showOnPermissionDeniedDialog: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        showOnPermissionDeniedDialog.value = false

        if (value) {
            context.openAppSystemSettings()
        }
    }
}
