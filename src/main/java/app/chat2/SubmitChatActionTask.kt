/*
 * Passes a chat action to the repository's fetchMessages, with null in one argument and false in
 * the last.
 */
package app.chat2

import messaging.MessageFactory.messageRepository

internal suspend fun submitChatActionTask(chatID: String?, actionID: String?, chatStatus: String, chatActionType: String?, messageTime: Long?, isBusinessHourEnabled: Boolean, openWindowConversation: Boolean) {
    messageRepository.value.repository.fetchMessages(chatID, actionID, chatStatus, chatActionType, messageTime, null, isBusinessHourEnabled, openWindowConversation, false)
}
