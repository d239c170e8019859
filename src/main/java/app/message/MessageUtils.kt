package app.message

import android.widget.TextView
import app.util.ViewUtils
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Helpers of the message cards: the display card's image, the text width inside a card, and
 * string joining.
 */
object MessageUtils {

    /** The image of the message's display card, or null when it has none. */
    @JvmStatic
    fun getCardImage(message: Message?): String? = message?.meta?.displayCard?.image

    /** Keeps the text within maxWidth px less paddingDp of card padding. */
    @JvmStatic
    fun setMaxTextWidth(paddingDp: Float, maxWidth: Int, textView: TextView) {
        textView.maxWidth = maxWidth - ViewUtils.dpToPx(paddingDp)
    }

    /** The parts joined as Java's string concatenation joins them ("null" for null). */
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }

    @JvmStatic
    fun concatBuilder(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

    /** Fails (NullPointerException) on a missing listener, before it is called. */
    @JvmStatic
    fun requireListener(listener: Any?) {
        requireNotNull(listener)
    }
}
