package app.visitor

import android.os.Handler
import android.os.Looper
import tasks.ConversationActionRequest

/** The visitor's like or dislike of a bot's answer to question questionId ("botfeedback" on the chat server); callback runs on the main thread once the server took it. */
class VisitorFeedbackJob : Thread() {
    var feedback: String? = null
    var message: String? = null
    var visitorId: String? = null
    var questionId: String? = null
    var chatId: String? = null
    var callback: (() -> Any?)? = null

    override fun run() {
        val sent = ConversationActionRequest.send(
            visitorId, "botfeedback", "chat_id" to chatId, "question_id" to questionId, "feedback" to feedback, "message" to message
        )
        if (sent) callback?.let { Handler(Looper.getMainLooper()).post { it() } }
    }
}
