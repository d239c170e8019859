package translation

import tasks.ConversationActionRequest

/** The visitor's answer to the translation consent of conversation visitorId ("translation" on the chat server, with the text it was asked with). */
class TranslationConsentThread(private val visitorId: String?, private val text: String?, private val consent: Boolean) : Thread() {
    override fun run() {
        ConversationActionRequest.send(visitorId, "translation", "consent" to consent, "text" to text)
    }
}
