package app.visitor

import tasks.ConversationActionRequest

/** The visitor's rating of an ended chat and its comment ("feedback" on the chat server). */
class VisitorFeedbackTask : Thread() {
    @JvmField
    var chatId: String? = null

    @JvmField
    var visitorId: String? = null

    @JvmField
    var message: String? = null

    @JvmField
    var ratingLabel: String? = null

    override fun run() {
        ConversationActionRequest.send(visitorId, "feedback", "chat_id" to chatId, "rating" to ratingLabel, "feedback" to message)
    }
}
