/*
 * Shows a banner with the attender's name, plays one animation, waits four seconds, plays another,
 * then hides the layout after 300 ms more.
 */
package app.chat2

import android.view.View
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import kotlinx.coroutines.delay

suspend fun ChatFragment.showAttenderNameBanner(attenderName: String?) {
    val view = chatViewHolder
    // If both names are null, no connected message is set but the banner still shows.
    val name = attenderName ?: D?.attenderName
    if (name != null) {
        chatViewHolder.showConnectedMessage(name)
    }
    l0 = true
    view.contentLayout.setVisibility(View.VISIBLE)
    if (k0.value != null) {
        view.contentLayout.startAnimation(k0.value)
    }
    delay(4000L)
    if (j0.value != null) {
        view.contentLayout.startAnimation(j0.value)
    }
    delay(300L)
    view.contentLayout.setVisibility(View.GONE)
    l0 = false
}
