package app.chat2

import messagedata.MessagesRepository

class ConversationFlagJob(
    private val chatId: String,
    private val token: String
) {
    suspend fun run(): Any? {
        val flagger = ChatUseCases.getMessageFlagger()
        return (flagger.repository as MessagesRepository).flag(chatId, token, false).getData()
    }
}
