/*
 * Runs the server calls that open, join, reopen and leave messages on chat conversations, and
 * keeps the local conversation rows and message records in step with the responses.
 * openConversation reads visitor details from preferences and the latest question message, calls
 * the remote source, and passes a successful response to syncConversationResponse.
 * syncConversationResponse and handleNewConversation both make their changes while holding
 * MessageDispatcherHolder.mutex, so they run one at a time.
 * OpenConversationState.acknowledgementKey is set while an open request is running and cleared
 * before openConversation returns normally, and leaveMessage can fall back to openConversation
 * when the server returns error 1420. deleteConversations removes rows through the content
 * resolver and clears visitor conversation state for the chats it removes.
 */
package app.conversation.sync

import android.app.Application
import android.content.ContentValues
import cache.ConversationsCache
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQError
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse.Error.ErrorResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.toSalesIQResult
import com.zoho.livechat.android.modules.conversations.data.remote.entities.ConversationResponse
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.data.remote.responses.MessageResponse
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.OpenConversationState
import app.livechat.push.ChatDatabase
import app.livechat.push.ConversationContract
import app.messages.MessageStatus
import app.model.MessageType
import helpers.ConversationsHelper
import app.json.JsonUtil
import keys.PreferenceKey
import extensions.toKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import concurrency.MessageDispatcherHolder
import logs.ErrorLog
import logging.ErrorLogRemoteDataSource
import mappers.toMessage
import app.messages.MessageRepository
import app.dispatch.TextViewUtils
import preferences.PreferencesDataSource
import remote.ConversationsRemoteDataSource
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import store.ConversationsStore
import registry.PendingIdRegistry
import repository.VisitorRepository
import repository.clearConversation
import com.zoho.livechat.android.utils.i0_2

/**
 * Conversation store bound to one Application. Get it through getInstance so callers share the
 * lazy collaborators and the joined-id cache below.
 */
class ConversationManager(val application: Application) : ConversationsStore {

    /**
     * Each collaborator is built on first use, so making a manager costs nothing until a method
     * needs that dependency.
     */
    private val conversationsRemoteDataSource by lazy { ConversationsRemoteDataSource() }
    private val logsRemoteDataSource by lazy { ErrorLogRemoteDataSource() }
    private val conversationsHelper by lazy { ConversationsHelper() }
    val preferencesDataSource by lazy { PreferencesDataSource(application) }
    private val messagesRepository by lazy { TextViewUtils.getMessageRepository(application) }
    private val visitorRepository by lazy { i0_2.c.value as VisitorRepository }
    private val conversationsCache by lazy { ConversationsCache() }

    /**
     * Returns true when deletion removed rows. With an empty list it deletes every conversation
     * whose status is none of 1, 6, 5 or 7. Otherwise it deletes only rows with status 2, 3 or 4
     * whose chat id is in the list. In the non-empty case isDeleted is overwritten on each loop
     * pass, so it reflects the deletion of the last matched pair only.
     */
    override suspend fun hasOpenConversations(
        conversationIds: List<String>
    ): SalesIQResult<Boolean> {
        val result: MutableList<Pair<String?, String?>> = mutableListOf()
        var isDeleted = false

        if (conversationIds.isEmpty()) {
            isDeleted = deleteConversations(status = arrayOf(1, 6, 5, 7)) > 0
        } else {
            // Example: ids ["a"] with status-3 rows (a, v1) and (b, v2). The list keeps (a, v1),
            // and that row is deleted where CHATID = a or VISITORID = v1.
            queryConversationIds("SELECT CHATID, VISITORID FROM SIQ_CONVERSATIONS WHERE (STATUS = '2' OR STATUS = '4' OR STATUS = '3')", result)
            result.removeAll {
                it.first !in conversationIds
            }
            for ((chatId, visitorId) in result) {
                isDeleted = deleteConversations(chatId, visitorId) > 0
            }
        }

        return SalesIQResult(isDeleted)
    }

    /**
     * Appends one (CHATID, VISITORID) pair per cursor row to the caller's list without clearing it
     * first. getColumnIndexOrThrow throws if the query does not select both columns.
     */
    private fun queryConversationIds(query: String, result: MutableList<Pair<String?, String?>>) {
        with(ChatDatabase.executeRawQuery(query)) {
            this.moveToFirst()
            // Checking count after moveToFirst skips reading from an empty cursor. With no rows,
            // the list is left unchanged.
            if (this.count > 0) {
                do {
                    result.add(
                        Pair(
                            this.getString(this.getColumnIndexOrThrow("CHATID")),
                            this.getString(this.getColumnIndexOrThrow("VISITORID"))
                        )
                    )
                } while (this.moveToNext())
            }
            this.close()
        }
    }

    /**
     * Deletes conversation rows and returns the count the content resolver reports. Each status
     * value becomes "STATUS != ?", so the rows removed are those whose status is none of the given
     * values. When both ids are given, either CHATID or VISITORID may match, and with status values
     * a row must also pass those. When isOpenChat is set, visitor conversation state is cleared for
     * the given chat, or for every chat collected beforehand when no id is given.
     */
    suspend fun deleteConversations(
        chatId: String? = null,
        visitorId: String? = null,
        isOpenChat: Boolean = true,
        status: Array<Int> = emptyArray(),
    ): Int {
        val openChatList: MutableList<Pair<String?, String?>> = mutableListOf()

        // The open chats are read before the delete because the rows are gone afterwards. This
        // query always uses the fixed statuses 1, 5, 6 and 7, whatever the status argument holds.
        if (isOpenChat && chatId == null && visitorId == null) {
            queryConversationIds(
                "SELECT CHATID, VISITORID FROM SIQ_CONVERSATIONS " +
                        "WHERE (STATUS != '1' AND " +
                        "STATUS != '5' AND " +
                        "STATUS != '6' AND " +
                        "STATUS != '7')", openChatList
            )
        }

        // Example: status [1, 6, 5, 7] gives "(STATUS != ? AND STATUS != ? AND STATUS != ? AND
        // STATUS != ?)", and an empty array gives an empty clause that is dropped from the join
        // below.
        val statusSelected =
            if (status.isEmpty()) "" else "(${status.joinToString(" AND ") { "STATUS != ?" }})"

        val deletionCriteria =
            when {
                chatId != null && visitorId != null -> "(CHATID =? OR VISITORID =? )"
                chatId != null -> "(CHATID =?)"
                visitorId != null -> "(VISITORID =?)"
                else -> ""
            }

        // Arguments must line up with the '?' order of the status clause, then the id clause: status
        // values first, then chat id, then visitor id. Example: status [1, 6] with both ids gives
        // "1", "6", chatId, visitorId.
        val openChatAdditionalSelection =
            if (status.isNotEmpty() && chatId == null && visitorId == null) {
                status.map { it.toString() }.toTypedArray()
            } else if ((chatId != null || visitorId != null) && status.isNotEmpty()) {
                (status.map { it.toString() } + listOfNotNull(chatId, visitorId)).toTypedArray()
            } else {
                // With no status values, only the ids are bound, in the same order as
                // deletionCriteria. With no ids either, the argument array is null, to match the
                // selection, which then has no placeholders.
                if (chatId != null && visitorId != null) arrayOf(
                    chatId,
                    visitorId
                ) else if (chatId != null) arrayOf(
                    chatId
                ) else if (visitorId != null) arrayOf(
                    visitorId
                ) else null
            }

        val result = application.contentResolver.delete(
            ConversationContract.uri,
            listOf(statusSelected, deletionCriteria).filter { it.isNotEmpty() }.joinToString(" AND "),
            openChatAdditionalSelection
        )

        if (isOpenChat) {
            // When only visitorId is given, no visitor state is cleared, because clearConversation
            // is called only with a chat id.
            if (chatId != null || visitorId != null) {
                if (chatId != null) visitorRepository.clearConversation(
                    chatId,
                    visitorId
                )
            } else {
                // Pairs collected with a null chat id are skipped.
                for ((chid, visid) in openChatList) {
                    if (chid != null) {
                        visitorRepository.clearConversation(
                            chid,
                            visid
                        )
                    }
                }
            }
        }

        return result
    }

    /**
     * Takes the first list the repository's flow emits and returns its first entity mapped to a
     * Message. The data is cast to Flow<List<MessageEntity>> without a check, and an empty list
     * gives null.
     */
    override suspend fun getLatestQuestion(
        acknowledgementKey: String?,
        chatId: String?
    ): Message? {
        val messagesResult = messagesRepository.getMessages(acknowledgementKey, chatId, MessageType.Question)
        val result = if (messagesResult.isSuccess) {
            val entity = (messagesResult.data as Flow<List<MessageEntity>>).first().firstOrNull()
            messagesResult.withData(entity?.toMessage(application))
        } else {
            messagesResult
        }
        return result.data as Message?
    }

    override suspend fun handleNewConversation(
        conversationResponse: ConversationResponse?
    ) {
        if (conversationResponse == null) return
        // Holds the same mutex as syncConversationResponse, so id rewrites and row updates for one
        // chat are not interleaved. If no chat exists for the acknowledgement key, nothing is
        // changed.
        MessageDispatcherHolder.mutex.withLock {
            val chat = LiveChatUtil.getChatFromConvID(conversationResponse.acknowledgementKey) ?: return@withLock
            // The same value is used for both time strings and the Time fields of the info
            // message. Example: server time 1000 gives 1700 in all four places.
            val missed = PendingIdRegistry.getServerTime() + 700
            val chid = conversationResponse.chatId
            if (chid != null) {
                // Info message marking the chat as missed
                messagesRepository.syncMessage(
                    MessageEntity(
                        conversationResponse.acknowledgementKey,
                        conversationResponse.id,
                        chid,
                        null,
                        null,
                        MessageType.InfoMessage.stringValue,
                        MessageStatus.Sent.ordinal,
                        missed.toString(),
                        missed.toString(),
                        JsonUtil.gson.toJson(
                            MessageResponse.Message(
                                null,
                                action = "MISSED_CHAT"
                            )
                        ),
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        MessageEntity.Time(missed, missed, -1L)
                    ),
                    true
                )
            }
            // Moves the messages stored under the acknowledgement key onto the server's visitor
            // id, chat id and remote chat id.
            messagesRepository.updateMessageIds(
                null,
                conversationResponse.acknowledgementKey,
                conversationResponse.id,
                conversationResponse.chatId,
                conversationResponse.wmsChatId
            )
            val values = ContentValues().apply {
                put("CHATID", conversationResponse.chatId)
                put("RCHATID", conversationResponse.wmsChatId)
            }
            // The row is matched on the chat's current chid, so this update has to run before
            // chat.setChid replaces that id below.
            application.contentResolver?.update(
                ConversationContract.uri, values,
                "CHATID=?", arrayOf(chat.chid)
            )
            conversationResponse.referenceId?.let { chat.setVisitid(it) }
            chat.setVisitorid(conversationResponse.id)
            // The in-memory chat is updated to status 3 and the new ids, then written back as a
            // whole by syncConversation.
            chat.setStatus(3)
            chat.setChid(conversationResponse.chatId)
            ChatDatabase.syncConversation(chat)
            messagesRepository.updateStatus(conversationResponse.id, MessageType.Question, MessageStatus.Sent)
        }
    }

    /**
     * Fails without a network call when the screen name, visitor id or session id is missing, or
     * when this id has already been joined through this manager. The missing-fields case also
     * sends an error log with code 4, and the already-joined case takes precedence in the message.
     */
    suspend fun joinConversation(id: String): SalesIQResult<Unit> {
        val screenName = preferencesDataSource.getScreenName()
        val visitorWmsId = preferencesDataSource.getWmsId()
        val sessionId = preferencesDataSource.getSharedPreferences()?.getString("sid", null)
        val isNotJoined = !conversationsCache.joinedConversationIds.contains(id)

        if (screenName == null || visitorWmsId == null || sessionId == null || !isNotJoined) {
            val message = if (isNotJoined) {
                val missingFields = describeMissingFields(
                    listOf(
                        Pair(screenName, "screenName"),
                        Pair(visitorWmsId, "visitorWmsId"),
                        Pair(sessionId, "sessionId")
                    )
                )
                sendLog(ErrorLog(missingFields, 4))
                StringBuilder("The following variable(s) must not be null for /join: ").append(missingFields).toString()
            } else {
                "Conversation already joined (ID: $id)"
            }
            return SalesIQResult.failure(Throwable(message))
        }

        val response = conversationsRemoteDataSource.join(screenName, id, sessionId, visitorWmsId)
        if (response.isSuccess) {
            // The id is recorded only after a successful join, so a failed join can be retried
            // with the same id.
            conversationsCache.joinedConversationIds.add(id)
        }
        if (!response.isSuccess) {
            // When the error is null, a placeholder with code -1 is built, so a code can still
            // reach handleJoinError if the placeholder yields one.
            val code = (response.error
                ?: SalesIQError(errorResponse = ErrorResponse(ErrorResponse.Error(-1, "Error is null")))).code
            if (code != null) {
                conversationsHelper.handleJoinError(code, id)
            }
        }
        return response.toSalesIQResult()
    }

    override suspend fun leaveMessage(
        chatId: String?,
        acknowledgementKey: String,
        departmentId: String?,
        messageText: String?,
        extraData: String?
    ): SalesIQResult<LeaveMessageResponse> {
        val screenName = preferencesDataSource.getScreenName()
        val visitorWmsId = preferencesDataSource.getWmsId()

        // A ReopenQuestion message is preferred, and the first Question message is used only when
        // no reopen question exists. Its messageId has to be non-empty for the request to go out.
        val reopenQuestions = messagesRepository.getMessages(acknowledgementKey, chatId, MessageType.ReopenQuestion)
            .data as Flow<List<MessageEntity>?>?
        var entity = reopenQuestions?.first()?.firstOrNull()
        if (entity == null) {
            val questions = messagesRepository.getMessages(acknowledgementKey, chatId, MessageType.Question)
                .data as Flow<List<MessageEntity>?>?
            entity = questions?.first()?.firstOrNull()
        }

        // Any early failure also clears OpenConversationState.acknowledgementKey, so a later open
        // attempt is not blocked by it.
        if (screenName == null || visitorWmsId == null || entity?.messageId.isNullOrEmpty()) {
            OpenConversationState.acknowledgementKey = null
            val missingFields = describeMissingFields(
                listOf(
                    Pair(screenName, "screenName"),
                    Pair(visitorWmsId, "visitorWmsId"),
                    Pair(entity?.messageId, "messageId")
                )
            )
            return SalesIQResult.failure(
                Throwable("The following variable(s) must not be null for /leavemessage: $missingFields")
            )
        }

        val response = conversationsRemoteDataSource.leaveMessage(
            screenName,
            visitorWmsId,
            preferencesDataSource.getDisplayName(),
            preferencesDataSource.getSharedPreferences()?.getString("livechatemail", null),
            preferencesDataSource.getSharedPreferences()?.getString("livechatphone", null),
            preferencesDataSource.getSharedPreferences()?.getString("avuid", null),
            preferencesDataSource.getSharedPreferences()?.getString("cvuid", null),
            extraData,
            JsonUtil.gson.toJson(conversationsCache.customInfo),
            messageText,
            departmentId,
            acknowledgementKey
        )

        var isChatOpened = false
        var resultChatId: String? = chatId

        // On success, the response goes through handleNewConversation, which rekeys the messages
        // and row, and the returned chat id replaces the caller's.
        if (response.isSuccess) {
            val data = response.data
            if (data != null) {
                handleNewConversation(data)
                resultChatId = data.chatId
            }
            OpenConversationState.acknowledgementKey = null
        } else {
            val error = response.error
                ?: SalesIQError(errorResponse = ErrorResponse(ErrorResponse.Error(-1, "Error is null")))
            // The conversation is reopened under a temporary chat id
            if (error.code == 1420) {
                application.contentResolver?.update(
                    ConversationContract.uri,
                    ContentValues().apply { put("CHATID", "temp_chid") },
                    "CONVID=?",
                    arrayOf(acknowledgementKey)
                )
                val chat = LiveChatUtil.getChat("temp_chid")
                if (chat != null) {
                    val result = openConversation(
                        acknowledgementKey,
                        departmentId,
                        false,
                        false,
                        chat.attenderEmail,
                        chat.attenderid,
                        extraData
                    )
                    if (result.isSuccess) {
                        (result.data as String?)?.let { resultChatId = it }
                        isChatOpened = true
                    }
                }
            }
            OpenConversationState.acknowledgementKey = null
        }

        val leaveMessageResponse = LeaveMessageResponse(resultChatId, isChatOpened, response.isSuccess)
        // The result is a failure only when both the leave-message call and any reopen failed.
        // Example: a 1420 error followed by a successful reopen gives
        // LeaveMessageResponse(newChatId, true, false).
        return if (!isChatOpened && !response.isSuccess) {
            SalesIQResult.failure(
                response.error?.throwable
                    ?: Throwable("Leave message failed and cause is null")
            )
        } else {
            SalesIQResult(leaveMessageResponse)
        }
    }

    /**
     * Logs are sent only when a screen name is stored. Without one, the log is dropped silently.
     */
    suspend fun sendLog(log: ErrorLog) {
        if (preferencesDataSource.getScreenName() != null) {
            logsRemoteDataSource.sendLog(preferencesDataSource.getScreenName()!!, log)
        }
    }

    override suspend fun openConversation(
        acknowledgementKey: String,
        departmentId: String?,
        isTriggered: Boolean,
        isProactive: Boolean,
        attenderEmail: String?,
        attenderId: String?,
        extraData: String?
    ): SalesIQResult<String?> {
        // The registry is cleared at the start of every open attempt, before any validation.
        PendingIdRegistry.clear()
        val screenName = preferencesDataSource.getScreenName()
        val visitorWmsId = preferencesDataSource.getWmsId()
        val appId = preferencesDataSource.getSharedPreferences()?.getString("app_id", null)
        val message = getLatestQuestion(acknowledgementKey, null)

        // A pending acknowledgement key from another open also fails this call. That condition and
        // an empty message id are not among the described fields, so in those cases the listed
        // fields can be just ".".
        if (OpenConversationState.acknowledgementKey != null ||
            screenName == null ||
            visitorWmsId == null ||
            appId == null ||
            message?.message == null ||
            message.id.length <= 0
        ) {
            val errorMessage = "The following variable(s) must not be null for open conversation: " +
                    describeMissingFields(
                        listOf(
                            Pair(screenName, "screenName"),
                            Pair(visitorWmsId, "visitorWmsId"),
                            Pair(message, "question"),
                            Pair(appId, "appId")
                        )
                    )
            OpenConversationState.acknowledgementKey = null
            sendLog(ErrorLog(errorMessage, 5))
            return SalesIQResult.failure(Throwable(errorMessage))
        }

        OpenConversationState.acknowledgementKey = acknowledgementKey
        // Logging defaults to enabled when the preference read returns no Boolean.
        val isLoggerEnabled = preferencesDataSource.getBoolean(PreferenceKey.IsLoggerEnabled.toKey(), true)
            .data as Boolean? ?: true
        val sessionId = preferencesDataSource.getSharedPreferences()?.getString("sid", null)
        val avuid = preferencesDataSource.getSharedPreferences()?.getString("avuid", null)
        val cvuid = preferencesDataSource.getSharedPreferences()?.getString("cvuid", null)
        val visitorName = preferencesDataSource.getDisplayName()
        val email = preferencesDataSource.getSharedPreferences()?.getString("livechatemail", null)
        val phone = preferencesDataSource.getSharedPreferences()?.getString("livechatphone", null)
        // An empty or null attender id falls back to the cached default attender. The attender
        // email is sent only for triggered conversations.
        val attender = if (!attenderId.isNullOrEmpty()) attenderId else conversationsCache.defaultAttenderId
        val triggeredAttenderEmail = if (isTriggered) attenderEmail else null
        val zldp = preferencesDataSource.getSharedPreferences()?.getString("zldp", null)
        val visitorExtras = visitorRepository.localDataSource.cache.value.customInfo
        // Custom info is sent as JSON only when the cache holds entries. Otherwise the parameter
        // is null.
        val customInfo = if (conversationsCache.customInfo.isNotEmpty()) {
            JsonUtil.gson.toJson(conversationsCache.customInfo)
        } else {
            null
        }

        val response = conversationsRemoteDataSource.openConversation(
            screenName,
            appId,
            visitorWmsId,
            message.message,
            acknowledgementKey,
            message.id,
            departmentId,
            isLoggerEnabled,
            isTriggered,
            isProactive,
            sessionId,
            avuid,
            cvuid,
            visitorName,
            email,
            phone,
            attender,
            triggeredAttenderEmail,
            zldp,
            visitorExtras,
            extraData,
            customInfo
        )

        if (response.isSuccess) {
            val data = response.data
            // Sync failures are caught so they cannot turn a successful open into a failure. An
            // exception is logged with code 10, a null body with code 11, and a null chat id with
            // code 9.
            runCatching {
                syncConversationResponse(data, acknowledgementKey, isTriggered)
                if (data == null) {
                    ErrorLog(
                        "The response of open conversation is null screen name: " + screenName +
                                " acknowledgement key: " + acknowledgementKey, 11
                    )
                } else if (data.chatId == null) {
                    ErrorLog(
                        "The chat Id from response of open conversation is null screen name: " + screenName +
                                " acknowledgement key: " + acknowledgementKey, 9
                    )
                } else {
                    null
                }
            }.also { result ->
                result.exceptionOrNull()?.let { sendLog(ErrorLog(it.message.toString(), 10)) }
            }.getOrNull()?.let { sendLog(it) }
        }

        if (!response.isSuccess) {
            if (response.error == null) {
                val errorResponse = ErrorResponse(ErrorResponse.Error(-1, "Error is null"))
                errorResponse.error?.code
                errorResponse.error?.message
            }
            // On failure, question messages under this acknowledgement key are marked Failure.
            messagesRepository.updateStatusByAcknowledgementKey(
                acknowledgementKey,
                MessageType.Question,
                MessageStatus.Failure
            )
        }

        val conversationResponse = response.data
        // The result carries the returned chat id on success or the response error on failure.
        val result = SalesIQResponse(conversationResponse?.chatId, response.error).toSalesIQResult()
        OpenConversationState.acknowledgementKey = null
        return result
    }

    /**
     * Runs openConversation and drops the chat id from a successful result. Note that the attender
     * email and id parameters come in a different order here than in openConversation.
     */
    override suspend fun startConversation(
        acknowledgementKey: String,
        departmentId: String?,
        isTriggered: Boolean,
        isProactive: Boolean,
        extraData: String?,
        attenderId: String?,
        attenderEmail: String?
    ): SalesIQResult<*> {
        val result = openConversation(
            acknowledgementKey, departmentId, isTriggered, isProactive,
            attenderEmail, attenderId, extraData
        )
        return if (result.isSuccess) result.withData(Unit) else result
    }

    override suspend fun syncConversationResponse(
        response: ConversationResponse?,
        conversationId: String?,
        isTriggered: Boolean
    ): Unit? {
        // A null response returns Unit without taking the lock or touching storage.
        if (response == null) return Unit

        return MessageDispatcherHolder.mutex.withLock {
            val chat = LiveChatUtil.getChatFromConvID(conversationId)
            if (chat?.chid == "trigger_temp_chid") {
                messagesRepository.getDatabase().clearMessages("trigger_temp_chid", null)
            }
            // Message ids and the question status are updated before the chat lookup is checked,
            // so they change even when no chat row matches the conversation id, in which case the
            // block returns null.
            messagesRepository.updateMessageIds(null, conversationId, response.id, response.chatId, response.wmsChatId)
            messagesRepository.updateStatus(response.id, MessageType.Question, MessageStatus.Sent)

            val values = ContentValues()
            if (chat == null) return@withLock null

            response.department?.id?.let {
                values.put("DEPTID", it)
            }
            response.referenceId?.let {
                values.put("VISITID", it)
            }
            // The row's ids and status are replaced only when the response start time is newer
            // than the stored start time for that chat. Example: response 5000 against a stored 0
            // updates the row to status 5 if triggered, else 1. Against a stored 6000, only the
            // fallback is logged.
            if (response.chatId != null) {
                val startTime = response.startTime ?: 0L
                val lastStartTime =
                    (conversationsHelper.getChatStartTime(response.chatId).data as Number?)?.toLong() ?: 0L
                if (startTime > lastStartTime) {
                    values.put("CHATID", response.chatId)
                    values.put("RCHATID", response.wmsChatId)
                    values.put("VISITORID", response.id)
                    values.put("STATUS", if (isTriggered) 5 else 1)
                } else {
                    LiveChatUtil.log("NewConversationFallback")
                }
            } else {
                LiveChatUtil.log("NewConversationFallback")
            }
            // The waiting timer starts only for responses with no queue type, and only when an
            // embed waiting time is configured.
            if ((response.queueType == null) && (LiveChatUtil.getEmbedWaitingTime() > 0L)) {
                values.put("WAITING_TIMER_START_TIME", PendingIdRegistry.getServerTime())
            }

            application.contentResolver?.update(
                ConversationContract.uri,
                values,
                "CONVID=?",
                arrayOf(conversationId)
            )

            // The queue position is stored when the module is chat_queue or the queue type is
            // chat, case-insensitively, and a chat id is present.
            if (response.queueType != null) {
                val module = response.module
                if ((module != null && module.equals("chat_queue", ignoreCase = true) ||
                            response.queueType.equals("chat", ignoreCase = true)) &&
                    response.chatId != null
                ) {
                    conversationsHelper.updateQueuePosition(
                        response.chatId,
                        response.currentPosition,
                        response.averageResponseTime
                    )
                }
            }

            // For chats not in status 2, the id and status updates run again, and the in-memory
            // chat takes the new chat id before the listener sees it.
            if (chat.status != 2) {
                messagesRepository.updateMessageIds(null, conversationId, response.id, response.chatId, response.wmsChatId)
                chat.setChid(response.chatId)
                messagesRepository.updateStatus(response.id, MessageType.Question, MessageStatus.Sent)
            }

            if (LiveChatUtil.isMultipleChatsDisabled() && LiveChatUtil.isTriggerChatAvailable()) {
                LiveChatUtil.deleteTriggerChat()
            }

            // The last message is read from the database by the new chat id, and the chat's
            // existing last message is kept when that lookup finds nothing.
            val lastMessage = response.chatId?.let { chatId ->
                (messagesRepository.getDatabase().getLastMessageByChatId(chatId).data as MessageEntity?)?.toMessage(application)
            } ?: chat.lastMessage
            chat.setLastMessage(lastMessage)
            LiveChatUtil.triggerChatListener("CHAT_OPEN", chat)
            Unit
        }
    }

    companion object {
        private val lock = Any()

        private var instance: ConversationManager? = null

        /**
         * Uses a double-checked lock. The first Application passed creates the instance, and later
         * calls return it whatever Application they pass.
         */
        fun getInstance(application: Application): ConversationManager {
            return instance ?: synchronized(lock) {
                instance ?: ConversationManager(application).also { instance = it }
            }
        }

        /**
         * Joins the names of entries whose value is null or renders as an empty string, then
         * appends a period. Example: [(null, "screenName"), ("x", "visitorWmsId"), ("",
         * "sessionId")] gives "screenName, sessionId.", and no missing values give ".".
         */
        fun describeMissingFields(
            list: List<Pair<Any?, String>>
        ): String {
            val stringBuilder: StringBuilder = StringBuilder()
            val collection: ArrayList<Pair<Any?, String>> = ArrayList()
            for (obj in list) {
                val value = obj.first
                if (value == null || value.toString().isEmpty()) {
                    collection.add(obj)
                }
            }
            return stringBuilder.append(
                collection.joinToString(", ") { obj ->
                    obj.second
                }
            )
                .append('.')
                .toString()
        }
    }
}
