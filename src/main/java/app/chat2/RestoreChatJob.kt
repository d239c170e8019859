/*
 * Restores the chat fragment's screen for its current chat. It refreshes the queue layout and chat
 * state, records the open chat in ViewUtils, and returns early when there is no chat. When a chat
 * exists, it flushes queued messages and clears notifications on the IO dispatcher unless the
 * status is 4. It then starts timers that depend on the status, refills the input field with any
 * saved draft and updates the offline message.
 */
package app.chat2

import app.util.ViewUtils
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreChatJob(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        chatFragment.updateQueueLayout()

        chatFragment.updateChatState()
        // This is set before the null check, so the flag stays on even when salesIQChat is null and the
        // method returns early.
        ViewUtils.isChatOpen = true

        if (chatFragment.salesIQChat == null || chatFragment.salesIQChat?.getStatus() != 4) {
            ViewUtils.isChatOpen = true
            // tempChid falls back to "temp_chid" when salesIQChat is null. Status 4 leaves it unchanged.
            ViewUtils.currentChatId =
                if (chatFragment.salesIQChat != null) chatFragment.salesIQChat?.chid else "temp_chid"
        }

        if (chatFragment.salesIQChat == null) {
            return
        }

        // Queued messages are only flushed once a chat exists, which the early return above
        // guarantees.
        ChatFragment.flushQueuedMessages(chatFragment)

        if (chatFragment.salesIQChat == null || chatFragment.salesIQChat?.getStatus() != 4) {
            withContext(Dispatchers.IO) {
                cleanChatNotifications(chatFragment)
            }
        }

        // Status 2 starts the chat timer from the stored start time, with the end time narrowed to
        // Int.
        if (chatFragment.salesIQChat != null && chatFragment.salesIQChat?.getStatus() == 2) {
            ChatFragment.timerCount(
                chatFragment,
                chatFragment.salesIQChat!!.timerStartTime,
                chatFragment.salesIQChat!!.timerEndTime.toInt()
            )
        }
        if (chatFragment.salesIQChat?.getStatus() == 1 || chatFragment.salesIQChat?.getStatus() == 5 ||
            chatFragment.salesIQChat?.getStatus() == 2
        ) {
            if (chatFragment.salesIQChat!!.canShowQueue()) {
                val queueStartTime = chatFragment.salesIQChat!!.queueStartTime
                val queuePosition = chatFragment.salesIQChat!!.queuePosition.toLong()
                // The countdown length is queueEndTime multiplied by queuePosition, passed through
                // LiveChatUtil.getInteger; for example, an end time of 30 at position 3 gives 90.
                val timerIdealTime =
                    LiveChatUtil.getInteger(chatFragment.salesIQChat!!.queueEndTime * queuePosition)
                chatFragment.startCountdown(
                    timerIdealTime.toInt(),
                    queueStartTime
                )
            } else if (chatFragment.salesIQChat == null || chatFragment.salesIQChat?.getStatus() != 2) {
                // This is reached only for status 1 or 5 when no queue is shown. The watchdog
                // starts only when both the stored start time and the embed waiting time are
                // positive.
                if (chatFragment.salesIQChat!!.waitingTimerStartTime > 0L && LiveChatUtil.getEmbedWaitingTime() > 0L) {
                    ChatFragment.watchdogTimer(
                        chatFragment,
                        chatFragment.salesIQChat!!.waitingTimerStartTime,
                        LiveChatUtil.getEmbedWaitingTime()
                    )
                }
            }
        }

        // An empty or missing draft leaves the input field untouched.
        if (chatFragment.salesIQChat?.draft != null && chatFragment.salesIQChat!!.draft.length > 0) {
            chatFragment.setInputText(
                chatFragment.chatViewHolder.inputField,
                chatFragment.salesIQChat!!.draft
            )
        }
        chatFragment.updateOfflineMessage()
    }
}
