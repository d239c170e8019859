package app.chat2

import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.TimeoutRunnable2

class RestoreChatJob(
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        chatFragment.z0()

        chatFragment.Y()
        // This is set before the null check, so the flag stays on even when D is null and the
        // method returns early.
        TimeoutRunnable2.isRestoring = true
        TimeoutRunnable2.pendingHandler?.cancel()

        if (chatFragment.D == null || chatFragment.D?.getStatus() != 4) {
            TimeoutRunnable2.isRestoring = true
            // tempChid falls back to "temp_chid" when D is null. Status 4 leaves it unchanged.
            TimeoutRunnable2.tempChid =
                if (chatFragment.D != null) chatFragment.D?.chid else "temp_chid"
        }

        if (chatFragment.D == null) {
            return
        }

        ChatFragment.H(chatFragment)

        // Notifications are cleared on the IO dispatcher, but not for status 4.
        if (chatFragment.D == null || chatFragment.D?.getStatus() != 4) {
            withContext(Dispatchers.IO) {
                ChatNotificationCleaner(chatFragment).run()
            }
        }

        if (chatFragment.D != null && chatFragment.D?.getStatus() == 2) {
            ChatFragment.D(
                chatFragment,
                chatFragment.D!!.timerStartTime,
                chatFragment.D!!.timerEndTime
            )
        }
        if (chatFragment.D?.getStatus() == 1 || chatFragment.D?.getStatus() == 5 ||
            chatFragment.D?.getStatus() == 2
        ) {
            if (chatFragment.D!!.canShowQueue()) {
                val queueStartTime = chatFragment.D!!.queueStartTime
                val queuePosition = chatFragment.D!!.queuePosition.toLong()
                // The ideal time is queueEndTime × queuePosition; for example, 30 × 3 = 90.
                val timerIdealTime =
                    LiveChatUtil.getInteger(chatFragment.D!!.queueEndTime * queuePosition)
                chatFragment.f0(
                    timerIdealTime.toInt(),
                    queueStartTime
                )
            } else if (chatFragment.D == null || chatFragment.D?.getStatus() != 2) {
                if (chatFragment.D!!.waitingTimerStartTime > 0L && LiveChatUtil.getEmbedWaitingTime() > 0L) {
                    ChatFragment.E(
                        chatFragment,
                        chatFragment.D!!.waitingTimerStartTime,
                        LiveChatUtil.getEmbedWaitingTime()
                    )
                }
            }
        }

        // The draft is written back only when it is non-empty.
        if (chatFragment.D?.draft != null && chatFragment.D!!.draft.length > 0) {
            chatFragment.I0(
                chatFragment.A.msgEditText,
                chatFragment.D?.draft
            )
        }
        chatFragment.X()
    }
}
