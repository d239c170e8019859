/*
 * Clears ChatSessionHolder.session after five seconds; if cancelled during the wait, it stays set.
 */
package app.chat2

import app.livechat.tasks.ChatSessionHolder
import kotlinx.coroutines.delay

suspend fun delayedReset() {
    delay(5000L)
    ChatSessionHolder.session = null
}
