package tasks

/** The visitor ends the chat of conversation visitorId ("end" on the chat server); once the server takes it, the chat is stored as ended. */
class EndChatThread(private val visitorId: String?, fromTimer: Boolean) : Thread() {
    override fun run() {
        if (ConversationActionRequest.send(visitorId, "end")) ConversationActionRequest.markEnded(visitorId!!, 1)
    }
}
