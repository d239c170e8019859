package app.visitor

import tasks.ConversationActionRequest

/** What the visitor asks or types in a proactive chat ("proactive" on the chat server); mode 0 the question, 1 the typed text. */
class ProactiveQuestionTask(
    private val visitorId: String?,
    private val question: String?,
    private val sid: String?,
    private val chatId: String?,
    private val mode: Int
) : Thread() {
    override fun run() {
        ConversationActionRequest.send(visitorId, "proactive", "question" to question, "sid" to sid, "chat_id" to chatId, "mode" to mode)
    }
}
