package app.chat2

import app.values.Value
import com.zoho.livechat.android.modules.messages.ui.ChatViewModel
import com.zoho.salesiqembed.android.tracking.UTSUtil

/** Records a bot event (its map of type, bot_id, bot_name) for visitor tracking (BotTriggerTimeout). */
@Suppress("UNUSED_PARAMETER")
fun TrackBotEventLambda(viewModel: ChatViewModel, event: Value) = UTSUtil.trackEvent(event.map)
