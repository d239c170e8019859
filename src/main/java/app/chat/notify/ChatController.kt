/*
 * Turns one pushed chat message into a stored message, a conversation update, an optional
 * notification and in-app refresh broadcasts. handlePushMessage holds a shared mutex while it maps
 * the pushed table to a MessageEntity. It then asks canShowNotification whether to alert, inserts
 * or replaces the message, updates the conversation row, and broadcasts a refresh followed by an
 * end-timer signal. The repositories are created lazily per controller, and the companion's shared
 * property hands out one process-wide controller. The companion helpers update a conversation's
 * attender, unread count and queue position from info messages.
 */
package app.chat.notify

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.resources.BadgeCounter
import app.actions.NotificationHelper
import app.chat.mapping.MessageEntityMapper
import app.chat.mapping.MessageMapper
import local.MessagesLocalDataSource as ChatRepository
import app.chatui.ChatListRefresher
import app.context.AppContextProvider
import concurrency.MessageDispatcherHolder
import app.coroutines.MessageLocks
import app.device.VibrationHelper
import app.draft.ConversationRepository
import app.draft.updateConversation
import app.draft.updateQueuePosition
import app.livechat.push.ChatDatabase
import app.livechat.push.PushNotificationType
import app.messages.MessageRepository
import app.session.AgentSessionStore
import app.util.ViewUtils
import com.google.gson.Gson as i_2
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.b_2
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.m_2
import java.util.Hashtable
import kotlinx.coroutines.Job as c1_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Constructing a controller does no work; each collaborator is built the first time a getter or
 * handler needs it.
 */
class ChatController {

    // When set, the next incoming message replaces this one instead of being inserted
    var messageToReplace: MessageEntity? = null

    /**
     * The job started by the latest processMessageTables call that was not an attach-prechat call;
     * the next call to processMessageTables cancels it.
     */
    var messagesJob: Job? = null

    var chatJob: c1_2? = null

    private val chatRepository: Lazy<ConversationRepository> = lazy { ConversationRepository() }
    /**
     * The Application is read when this is first accessed, not when the controller is built, so it
     * may be null at that moment.
     */
    private val agentSession: Lazy<AgentSessionStore> = lazy { AgentSessionStore(getApplication()) }
    private val messageRepository: Lazy<ChatRepository> = lazy { ChatRepository() }
    private val gson: Lazy<i_2> = lazy { i_2() }
    private val botConfig: Lazy<MessageRepository> = lazy { MessageRepository(getApplication()!!) }

    /**
     * Each getter returns the same lazily made instance on every call for this controller.
     */
    fun getChatRepository(): ConversationRepository = chatRepository.value
    fun getGson(): i_2 = gson.value
    internal fun getMessageRepository(): ChatRepository = messageRepository.value

    /**
     * May return null, so every caller in this class checks before using it.
     */
    private fun getApplication(): Application? = AppContextProvider.getApplication()

    val context: Context?
        get() = getApplication()

    /**
     * A pushed change of the chat: its screen and the chat list reload; a chat that cannot show its queue starts
     * its waiting timer.
     */
    fun refreshUI(chatId: String?, rchatId: String? = null, isQueueRefreshRequired: Boolean = false) {
        // Passes rchatId and the queue flag on as the rchid and StartWaitingTimer extras; the
        // end-timer broadcast and the banner stay off.
        broadcastRefresh(chatId, rchid = rchatId, startWaitingTimer = isQueueRefreshRequired)
        ChatListRefresher.refresh()
    }

    /**
     * All state is read from the controller argument rather than this, so callers can pass shared
     * from the companion.
     */
    suspend fun handlePushMessage(controller: ChatController, messageTableData: Hashtable<*, *>) {
        // Incoming messages are processed one at a time
        MessageLocks.mutex.withLock {
            // Any exception inside is only logged, and the chat list still refreshes because that
            // call sits outside this block.
            runCatching {
                // chid wins over r_chat_id; when both are missing, Kotlin's toString on null
                // yields the text "null", which is then passed on.
                val messageData = (messageTableData.get("chid") ?: messageTableData.get("r_chat_id")).toString()
                val chatId = LiveChatUtil.getChatid(messageData)
                // An unknown chat ends the block early with null, so nothing is stored or
                // broadcast, though the chat list still refreshes.
                val chat = LiveChatUtil.getChat(chatId) ?: return@runCatching null

                // Stays null unless a notification is shown for a chat whose status is neither 3
                // nor 4, and is handed to updateConversation as it is.
                var unreadCount: Int? = null
                val messageEntity = MessageEntityMapper.toMessageEntity(messageTableData, messageData, chat = chat)

                var message: Message? = null
                val context = controller.getApplication()
                // Without an application, message stays null, so the notification text and the
                // stored last message are built from null.
                if (context != null) message = messageEntity.toMessage(context, controller.getGson())

                val preferenceManager = ViewUtils.getPreferences()
                if (preferenceManager != null) {
                    // The "id" default only applies when nothing is saved, so this comparison has
                    // effect only while a proactive message id is stored.
                    val proactiveReceivedMsgId = preferenceManager.getString("proactive_received_msgid", "id")

                    // The foreground flag makes canShowNotification also check the repository for
                    // duplicates; a message whose id matches the saved one, ignoring case, is not
                    // notified.
                    if (controller.canShowNotification(messageEntity, chat, true) && proactiveReceivedMsgId != null
                        && !proactiveReceivedMsgId.equals(messageEntity.messageId, true)) {
                        val messageText = m_2.C(message?.message)
                        controller.showMessageNotification(messageEntity, messageText)
                        if (chat.status != 4 && chat.status != 3) {
                            // A message whose sender is the current user resets the count to 0;
                            // any other sender adds one, e.g. an unreadCount of 2 becomes 3. The
                            // badge goes up by one either way.
                            val isFromOperator = messageEntity.sender == controller.agentSession.value.getCurrentUserId()
                            unreadCount = if (isFromOperator) 0 else chat.unreadCount + 1
                            LiveChatUtil.updateBadgeListener(BadgeCounter.getUnreadCount() + 1)
                        }

                        // The saved id is removed only after some other message has been notified,
                        // so it suppresses matching messages until then.
                        val editor = preferenceManager.edit()
                        editor.remove("proactive_received_msgid")
                        editor.apply()
                    }
                }

                // With no pending replacement the entity is inserted; otherwise it takes the place
                // of the pending message.
                val currentMessageId = controller.messageToReplace
                if (currentMessageId == null) {
                    val messageRepo = controller.getMessageRepository()
                    messageRepo.insertMessage(messageEntity, false)
                } else {
                    val messageRepo = controller.getMessageRepository()
                    val replaceId = controller.messageToReplace!!
                    val result = messageRepo.replaceMessage(replaceId, messageEntity)
                    // messageToReplace is cleared only on success, so a failed replace leaves it
                    // set and the next push tries again.
                    if (result.isSuccess) {
                        result.data as Boolean
                        controller.messageToReplace = null
                    }
                }

                // getChatid may yield null; then the conversation row is left alone, and the
                // broadcast below goes out without a chid extra.
                if (chatId != null) {
                    val chatRepo = controller.getChatRepository()
                    // The timer start and end times are reset to 0 whenever a message arrives.
                    chatRepo.updateConversation(
                        chatId,
                        messageEntity.time.serverTime,
                        unreadCount = unreadCount,
                        lastMessage = message,
                        timerStartTime = 0L,
                        timerEndTime = 0L
                    )
                }

                controller.broadcastRefresh(chatId, endChatTimer = true)
                Unit
            }.onFailure { throwable ->
                LiveChatUtil.log(throwable)
            }
            // Runs after both success and failure because it is outside runCatching, though still
            // under the mutex.
            ChatListRefresher.refresh()
        }
    }

    /**
     * Checks run cheapest first. A null sender, a sender starting with "$", or a chat open on
     * screen returns false. So does a notification already shown for this chat and server time. In
     * the background the answer is then true without a lookup. In the foreground it is true unless
     * the repository reports the message as already stored; a null result also allows it.
     */
    suspend fun canShowNotification(messageEntity: MessageEntity, chat: SalesIQChat, isSdkForeground: Boolean): Boolean {
        val sender = messageEntity.sender
        if (sender == null || sender.startsWith("\$", false) || chat.chid == ViewUtils.currentChatId) return false
        if (LiveChatUtil.isNotificationShown(messageEntity.chatId, messageEntity.time.serverTime)) return false
        if (!isSdkForeground) return true
        val chatMessage = getMessageRepository().hasMessage(messageEntity.chatId, messageEntity.messageId)
        return chatMessage.data != true
    }

    /**
     * Needs an application and in-app notifications turned on. It records the push as a WMS entry
     * with the server time, then shows it with the chat id, acknowledgement key and text.
     */
    fun showMessageNotification(messageEntity: MessageEntity, message: String?) {
        val context = AppContextProvider.getApplication()
        if (context != null && LiveChatUtil.canShowInAppNotification()) {
            if (AppContextProvider.getApplication()?.contentResolver != null) {
                val contentResolver = AppContextProvider.getApplication()?.contentResolver
                ChatDatabase.insertPushNotification(contentResolver!!, messageEntity.chatId, messageEntity.sender, messageEntity.displayName, PushNotificationType.WMS, null, null, message, null, null, messageEntity.time.serverTime)
                val contextForNotif = AppContextProvider.getApplication()
                val chatId = messageEntity.chatId
                val ack = messageEntity.acknowledgementKey
                val displayName = m_2.C(messageEntity.displayName)
                val unread = BadgeCounter.getUnreadCount().toString()
                NotificationHelper.showNotification(contextForNotif, chatId, ack, displayName, message)
            }
        }
    }

    /**
     * The previous job is cancelled even for attach-prechat calls. A job launched for an
     * attach-prechat call is not kept in messagesJob, so a later call cannot cancel it.
     */
    fun processMessageTables(
        messageTables: List<*>,
        expectPrechat: String? = null,
        proactiveFormId: String? = null,
        requiresStartChat: Boolean = false,
        isFromAttachPrechat: Boolean = false,
        openChatWithUi: ((Any?) -> Unit)? = null
    ) {
        messagesJob?.cancel(null)
        var messageJob: Job? = null
        // Runs on MessageDispatcherHolder's scope, so the work outlives this call and finishes in
        // the background.
        val newJob = MessageDispatcherHolder.scope.launch {
            handleMessages(messageTables = messageTables,
                           requiresStartChat = requiresStartChat,
                           openChatWithUi = openChatWithUi,
                           proactiveFormId = proactiveFormId,
                           expectPrechat = expectPrechat,
                           controller = this@ChatController,
                           isFromAttachPrechat = isFromAttachPrechat)
        }
        messageJob = newJob

        if (!isFromAttachPrechat) {
            messagesJob = messageJob
            messagesJob?.invokeOnCompletion { }
        }
    }

    private suspend fun handleMessages(
        messageTables: List<*>,
        requiresStartChat: Boolean,
        openChatWithUi: ((Any?) -> Unit)?,
        proactiveFormId: String?,
        expectPrechat: String?,
        controller: ChatController,
        isFromAttachPrechat: Boolean
    ) {
    }

    /**
     * Sends nothing without an application. The chid extra comes from chatId, or else from the
     * entity's chatId, and is left out when both are null.
     */
    fun broadcastRefresh(
        chatId: String?,
        messageEntity: MessageEntity? = null,
        endChatTimer: Boolean = false,
        showBanner: Boolean = false,
        rchid: String? = null,
        startWaitingTimer: Boolean = false
    ) {
        val context = AppContextProvider.getApplication()
        if (context != null) {
            val broadcaster = LocalBroadcastManager.getInstance(context)
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "refreshchat")
            if (rchid != null) intent.putExtra("rchid", rchid)
            val chid = chatId ?: messageEntity?.chatId
            if (chid != null) intent.putExtra("chid", chid)
            if (startWaitingTimer) intent.putExtra("StartWaitingTimer", true)
            // The banner extras and the vibration need both the showBanner flag and a non-null
            // display name on the entity.
            if (showBanner && messageEntity?.displayName != null) {
                val vibratePattern = longArrayOf(0L, 120L, 1000L, 0L)
                VibrationHelper.vibrate(context, vibratePattern)
                intent.putExtra("show_connected_to_banner", true)
                intent.putExtra("attender_name", messageEntity?.displayName)
            }
            broadcaster.sendBroadcast(intent)
            // The end-timer intent is sent after the refresh intent, so receivers get it second.
            if (endChatTimer) {
                val end = LocalBroadcastManager.getInstance(context)
                val endIntent = Intent("receivelivechat")
                endIntent.putExtra("message", "endchattimer")
                end.sendBroadcast(endIntent)
            }
        }
    }

    companion object {
        /**
         * As a JvmField, Java callers read and write it directly; shared fills it on first use.
         */
        @JvmField
        var instance: ChatController? = null

        /**
         * Monitor that shared locks while it creates the controller.
         */
        @JvmField
        val LOCK = Any()

        /** The controller of the pushed chat events ([instance]), made on first use. */
        val shared: ChatController
            get() = instance ?: synchronized(LOCK) { instance ?: ChatController().also { instance = it } }

        /**
         * Does nothing without a chatId. For a b_2.ChatMonitorJoin info mode it bumps the unread
         * count, e.g. 4 to 5, and stops there if the update returns non-null. Otherwise it stores
         * the operator's trimmed name, id and image key as attender.
         */
        private suspend fun handleJoinMessage(message: Message, chat: SalesIQChat?, controller: ChatController, chatId: String?) {
            if (chatId == null) return
            val info = message.infoMessage
            val joinedController = if (info?.mode == b_2.ChatMonitorJoin.value) controller else null
            if (joinedController != null) {
                val result = joinedController.getChatRepository().updateConversation(
                    chatId,
                    message.serverTime,
                    unreadCount = chat?.unreadCount?.plus(1)
                )
                if (result != null) return
            }
            val operationUser = message.infoMessage?.operationUser
            val name = operationUser?.name
            val trimmedName = name?.let { it.trim().toString() }
            val operatorId = operationUser?.id
            val imageKey = operationUser?.imageFileKey
            controller.getChatRepository().updateConversation(
                chatId,
                message.serverTime,
                attender = trimmedName,
                attenderId = operatorId,
                attenderImageKey = imageKey
            )
        }

        /**
         * The stored last message is null when no application is available. Afterwards a refresh
         * goes out with the end-chat-timer flag set.
         */
        private suspend fun handleEntityUpdate(messageEntity: MessageEntity, controller: ChatController) {
            val chatRepo = controller.getChatRepository()
            var message: Message? = null
            val context = AppContextProvider.getApplication()
            if (context != null) message = messageEntity.toMessage(context, controller.getGson())
            val isBot = messageEntity.isBot
            chatRepo.updateConversation(
                messageEntity.chatId,
                messageEntity.time.serverTime,
                isBotAttender = isBot,
                lastMessage = message
            )
            // Positional arguments: null is the entity and true is endChatTimer.
            controller.broadcastRefresh(messageEntity.chatId, null, true)
        }

        /**
         * A null chat skips everything, including saving the email to preferences. The
         * conversation gets one more unread message, the operator's trimmed name, the email, id,
         * image key and message, with both timers reset to 0.
         */
        private suspend fun saveAttenderEmail(message: Message, chat: SalesIQChat?, controller: ChatController, attenderEmail: String?) {
            if (chat == null) return
            val preferenceManager = ViewUtils.getPreferences()
            val editor = preferenceManager?.edit()
            if (editor != null) {
                editor.putString("attenderemail", attenderEmail)
                editor.apply()
            }
            val operationUser = message.infoMessage?.operationUser
            // These arguments are positional, so their order must follow updateConversation's
            // parameter list exactly.
            controller.getChatRepository().updateConversation(
                message.chatId,
                message.serverTime,
                false,
                chat.unreadCount + 1,
                operationUser?.name?.let { it.trim().toString() },
                attenderEmail,
                operationUser?.id,
                operationUser?.imageFileKey,
                message,
                0L,
                0L
            )
        }

        /**
         * Does nothing without a chatId. With a null chat the unread count passed on is null
         * rather than a bumped value.
         */
        private suspend fun handleChatUpdate(message: Message, chat: SalesIQChat?, controller: ChatController, chatId: String?) {
            if (chatId == null) return
            val operationUser = message.infoMessage?.operationUser
            controller.getChatRepository().updateConversation(
                chatId,
                message.serverTime,
                false,
                chat?.unreadCount?.plus(1),
                operationUser?.name?.let { it.trim().toString() },
                attenderId = operationUser?.id,
                attenderImageKey = operationUser?.imageFileKey
            )
        }

        /**
         * Makes the same conversation update as handleChatUpdate: server time, unread count plus
         * one, and the operator's trimmed name, id and image key.
         */
        private suspend fun handleMessageUpdate(message: Message, chat: SalesIQChat?, controller: ChatController, chatId: String?) {
            if (chatId == null) return
            val operationUser = message.infoMessage?.operationUser
            controller.getChatRepository().updateConversation(
                chatId,
                message.serverTime,
                false,
                chat?.unreadCount?.plus(1),
                operationUser?.name?.let { it.trim().toString() },
                attenderId = operationUser?.id,
                attenderImageKey = operationUser?.imageFileKey
            )
        }

        /**
         * Each value is read from the top level of the table first and then from the nested "msg"
         * table. If both are missing, the text "null" is passed to m_2.y. The queue position is
         * stored before the conversation time is updated.
         */
        private suspend fun updateQueuePosition(message: Message, hashtable: Hashtable<*, *>, controller: ChatController, chatId: String?) {
            if (chatId == null) return
            val repo = controller.getChatRepository()
            val currentPosition = hashtable["current_position"]
                ?: (hashtable["msg"] as? Hashtable<*, *>)?.get("current_position")
            val chatPosition = m_2.y(currentPosition.toString())
            val averageWaitTime = hashtable["average_response_time"]
                ?: (hashtable["msg"] as? Hashtable<*, *>)?.get("average_response_time")
            val waitingTime = m_2.y(averageWaitTime.toString())
            repo.updateQueuePosition(chatPosition, waitingTime, chatId)
            repo.updateConversation(chatId, message.serverTime)
        }
    }
}
