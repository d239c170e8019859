package tasks

/** The visitor leaves a chat that still waits for an operator (status 1): "cancel" on the chat server, then the chat is stored as ended. */
class CancelWaitingChatThread : Thread() {
    @JvmField
    var visitorId: String? = null

    override fun run() {
        if (ConversationActionRequest.send(visitorId, "cancel")) ConversationActionRequest.markEnded(visitorId!!)
    }
}
