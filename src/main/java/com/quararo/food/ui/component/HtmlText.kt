/*
 * Renders an HTML string inside a Compose layout by hosting a classic TextView, turning the markup
 * into styled text and applying the given color.
 */
package com.quararo.food.ui.component

import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    html: String,
    color: Color,
) {
    // The factory builds the TextView once, and update runs after creation and again on
    // recomposition, resetting both color and text. API 24 and newer use compact mode, while older
    // devices fall back to the legacy single-argument parser.
    AndroidView(modifier = modifier, factory = { context -> TextView(context) }, update = {
        it.setTextColor(color.toArgb())
        it.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) HtmlCompat.fromHtml(
                html, HtmlCompat.FROM_HTML_MODE_COMPACT
            ) else Html.fromHtml(html)
    })
}
