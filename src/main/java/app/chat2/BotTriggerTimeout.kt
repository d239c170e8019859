/*
 * After a fixed pause, reads the waiting chat details, fires a timeout tracking event in its own
 * coroutine without waiting for it, marks the bot's actions as delayed and restores the input
 * controls. If the caller is cancelled during the pause, none of this runs.
 */
package app.chat2

import app.coroutines.AppScope
import app.values.MapSnapshot
import app.livechat.tasks.ChatSessionHolder
import com.zoho.livechat.android.modules.conversations.data.local.WaitingChatDetails
import com.zoho.livechat.android.modules.messages.ui.ChatFragment
import com.zoho.salesiqembed.android.tracking.UTSUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits five seconds, then reports that waiting for the bot trigger timed out,
 * marks the bot's triggered actions as delayed and enables the input again.
 */
suspend fun BotTriggerTimeout(fragment: ChatFragment) {
    delay(5000L)

    val viewModel = fragment.chatViewModel
    val details = ChatSessionHolder.waitingChatDetails
    
    val botId = details?.botId
    val botName = details?.botName
    
    // With no waiting details, botId and botName are null and stay in the map as null values.
    val eventsMap = hashMapOf(
        Pair("type", "bot_trigger_waiting_timed_out"),
        Pair("bot_id", botId),
        Pair("bot_name", botName)
    )
    val eventsWrapper = MapSnapshot(eventsMap)

    AppScope.scope.launch {
        TrackBotEventLambda(viewModel, eventsWrapper)
    }

    val currentDetails: WaitingChatDetails? = ChatSessionHolder.waitingChatDetails
    // The holder is read again here. Without details or a bot id, the action list is left as it
    // is.
    currentDetails?.botId?.let { id ->
        UTSUtil.updateBotTriggeredActionsList(id, UTSUtil.ActionState.Delayed, UTSUtil.getCustomActions(id))
    }

    val chatView = fragment.chatViewHolder
    chatView.inputField?.isEnabled = true
    chatView.actionPanel.alpha = 1.0f
}
