/*
 * Shows an update prompt built from an AppUpdateApiResponse and sends the user to the app's store
 * listing. AppUpdateDialog keeps its own visibility flag, seeded once from showModal, and reports
 * each way out of the prompt to the caller through onDismiss. Its Update button calls
 * navigateToPlayStore on the composition's Context. That function tries the store app's market
 * link first and falls back to a web page for the same package.
 */
package com.quararo.food.utilis

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.quararo.food.data.network.entity.ui.AppUpdateApiResponse

@Composable
fun AppUpdateDialog(
    response: AppUpdateApiResponse,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // With no keys, remember keeps the first showModal across recompositions, so a later response
    // cannot reopen or close the prompt; only Cancel clears this flag.
    var showDialog by remember { mutableStateOf(response.showModal) }

    if (showDialog) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                if (response.forceUpdate) {
                    // onDismiss runs before the store is opened, so the caller is told of the
                    // dismissal even if opening the store throws.
                    TextButton(onClick = {
                        onDismiss()
                        context.navigateToPlayStore()
                    }) {
                        Text(text = "Update")
                    }
                } else {
                    TextButton(onClick = {
                        onDismiss()
                        context.navigateToPlayStore()
                    }) {
                        Text(text = "Update")
                    }
                }
            },
            dismissButton = {
                // A forced update offers no way to skip it
                if (!response.forceUpdate) {
                    TextButton(onClick = {
                        showDialog = false
                        onDismiss()
                    }) {
                        Text(text = "Cancel")
                    }
                }
            },
            title = { Text(text = response.title) },
            text = { Text(text = response.description) }
        )
    } else {
        // When showModal is false nothing is shown and the caller is told once, from an effect
        // after composition.
        LaunchedEffect(Unit) {
            // After Cancel, showDialog is false while showModal is still true, so this check stops
            // onDismiss from firing a second time.
            if (!response.showModal) onDismiss()
        }
    }
}

fun Context.navigateToPlayStore() {
    // The running app's own package name is used, so the link always points at this app's listing.
    val packageName = this.packageName
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        )
    } catch (anfe: ActivityNotFoundException) {
        // No store app installed: open the store page in a browser instead
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}
