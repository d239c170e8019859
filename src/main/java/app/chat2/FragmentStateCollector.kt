/*
 * Suspends while collecting the fragment's V().L flow into a FragmentAction of kind 4.
 */
package app.chat2

import app.animation2.FragmentAction
import com.zoho.livechat.android.modules.messages.ui.ChatFragment

suspend fun FragmentStateCollector(fragment: ChatFragment) {
    fragment.V().L.value.collect(FragmentAction(fragment, 4))
}
