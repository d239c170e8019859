package tasks

/** The visitor asks for the transcript of chat chid by email ("transcript" on the chat server); done gets whether it was taken. */
class TranscriptEmailThread(private val chid: String?, private val visitorId: String?, private val emailIds: List<String>, private val done: ((Boolean) -> Unit)?) : Thread() {
    override fun run() {
        val taken = ConversationActionRequest.send(visitorId, "transcript", "chat_id" to chid, "email" to emailIds.joinToString(","))
        done?.invoke(taken)
    }
}
