/*
 * Returns a new NumberFormat for the device's current default locale on each call.
 */
package app.article

import java.text.NumberFormat
import java.util.Locale

object NumberFormatProvider : () -> NumberFormat {

    override fun invoke(): NumberFormat =
        NumberFormat.getInstance(Locale.getDefault())
}
