/*
 * Connects domain Message objects to the local messages table and to the remote message service.
 * Writes turn messages into MessageEntity rows through MessageMapper. Reads map rows back through
 * toMessage/toMessages, using the application, the shared JsonUtil.gson and chatIdPredicate.
 * Sending first stores a pending row with a Sending, Uploading or Failure status, then calls the
 * remote source, then sets the row to Sent or Failure. Fetching stores a page from the server and
 * records the last sync time through messagesHelper; a bottom load that finds a gap clears the
 * chat and loads it again once. Local results that fail are passed back unchanged, and successful
 * ones have their data mapped with withData.
 */
package app.messages

import android.app.Application
import androidx.sqlite.db.SimpleSQLiteQuery
import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse.Error.ErrorResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.toSalesIQResult
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.data.remote.responses.MessageResponse
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.UploadManager
import com.zoho.livechat.android.utils.orDefault
import com.zoho.livechat.android.utils.orZero
import com.zoho.livechat.android.utils.toLongOrZero
import registry.PendingIdRegistry
import app.coroutines.AppScope
import domain.MessagesDataSource
import enums.MessagePosition
import app.messages.MessageStatus
import app.model.MessageType
import enums.UploadFileType
import extensions.asSalesIQResult
import extensions.fromJsonOrNull
import extensions.toKey
import app.json.JsonUtil
import keys.PreferenceKey
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import app.draft.ConversationRepository
import local.MessagesLocalDataSource
import logging.ErrorLogRemoteDataSource
import logs.ErrorLog
import mappers.toEntity
import mappers.toMessage
import app.chat.mapping.MessageMapper
import mappers.toMessages
import preferences.PreferencesDataSource
import remote.MessagesRemoteDataSource
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import sync.MessagesHelper
import java.io.File
import kotlin.coroutines.coroutineContext

/**
 * Implements MessagesDataSource on top of lazily created local, remote, preference and helper
 * sources, so each one is built on first use and then reused by this instance.
 */
internal class MessageRepository(private val application: Application) : MessagesDataSource {

    companion object {
        val lock = Object()
        var instance: MessageRepository? = null
    }

    /**
     * Each lazy delegate builds its source once per repository instance, on first access; no
     * source is made until a method needs it.
     */
    private val conversationsLocalDataSource by lazy { ConversationRepository() }
    private val messagesLocalDataSource by lazy { MessagesLocalDataSource() }
    private val messagesRemoteDataSource by lazy { MessagesRemoteDataSource() }
    private val messagesHelper by lazy { MessagesHelper() }
    private val errorLogRemoteDataSource by lazy { ErrorLogRemoteDataSource() }
    /**
     * Needs the Application, so this is the only source tied to the constructor argument. Screen
     * name, wms id, display name and zldt all come from here.
     */
    private val preferencesDataSource by lazy { PreferencesDataSource(application) }

    // Decides per chat whether a message is handled; also used by the message mappers
    val chatIdPredicate: (Boolean, String?) -> Boolean = { _, chatId -> chatId != null }

    /**
     * Every preference read in this class goes through this accessor, so all of them share the
     * single lazy PreferencesDataSource.
     */
    fun getConfig(): PreferencesDataSource = this.preferencesDataSource

    /**
     * Every local read and write below uses this one MessagesLocalDataSource, either directly or
     * through its messagesDao().
     */
    fun getDatabase(): MessagesLocalDataSource = this.messagesLocalDataSource

    /** The messages table's DAO (MessageTypingDelayJob's typing marks). */
    @get:JvmSynthetic
    val database: app.messages.sync.MessageStore get() = messagesLocalDataSource.messagesDao()

    /**
     * Keeps only the pairs whose value is null or prints as an empty string, then joins their
     * names with ", " and ends with a period. For [(null, "zldt"), ("abc", "screenName")] the
     * result is "zldt."; if nothing is missing it is just ".".
     */
    fun buildMissingParamsMessage(args: ArrayList<Pair<Any?, String>>): String {
        return buildString {
            append(
                args
                    .filter { it.first?.toString().isNullOrEmpty() }
                    .joinToString(", ") { it.second }
            )
            append('.')
        }
    }

    /**
     * Stores each message on its own through syncMessage with notification on, and always reports
     * success. A lookup that fails yields null data and counts as no existing row.
     */
    override suspend fun saveMessages(list: List<Message>, readAt: Boolean?): SalesIQResult<Unit> {
        val gson = JsonUtil.gson
        val data = list.map { MessageMapper.toMessageEntity(it, gson) }
        for (entity in data) {
            var updatedEntity = entity
            // Preserve client-side timestamp if it exists in the database
            // (this message's stored row; a value of -1 counts as unset and is not copied)
            val existingMsg = getDatabase().getMessage(updatedEntity.chatId, updatedEntity.acknowledgementKey, null, updatedEntity.messageId).data
            // The stored row is looked up by chat id, acknowledgement key and message id, so a
            // message that was saved before keeps its original client time.
            val existingClientTime = existingMsg?.time?.clientTime?.takeIf { it != -1L }
            if (existingClientTime != null) {
                updatedEntity = updatedEntity.copy(time = updatedEntity.time.copy(clientTime = existingClientTime))
            }
            // readAt is stored inverted: true gives readStatus false, false gives true, and null
            // leaves the value the mapper produced.
            if (readAt != null) {
                updatedEntity = updatedEntity.copy(readStatus = !readAt)
            }
            getDatabase().syncMessage(updatedEntity, true)
        }
        return SalesIQResult(Unit)
    }

    /**
     * Removes the chat's feedback messages that have no rating yet, unless the feedback was
     * skipped and the ShowFeedbackAfterSkip preference blocks it.
     */
    override suspend fun deleteFeedbackMessages(chatId: String, isSkipped: Boolean): SalesIQResult<Unit> {
        if (isSkipped) {
            val key = PreferenceKey.ShowFeedbackAfterSkip.toKey()
            // The preference defaults to true, so a skip with no stored value also returns the
            // error and deletes nothing.
            if (getConfig().getBoolean(key, true).data == true) {
                val result = SalesIQResult<Unit>(SalesIQResult.Error("ShowFeedbackAfterSkip is enabled", null, null))
                LiveChatUtil.log(null as Throwable?)
                return result
            }
        }
        // Takes only the first emission of the feedback flow, a snapshot of the rows at that
        // moment. A null flow or an empty emission deletes nothing.
        val flow = getDatabase().getMessagesFlow(null, chatId, MessageType.Feedback).data
        val entities = flow?.firstOrNull()
        if (entities != null) {
            // A feedback message counts as pending when its attachment or rating is null.
            val pendingFeedbacks = entities
                .toMessages(application, JsonUtil.gson, chatIdPredicate)
                .filter { it.attachment?.rating == null }
            for (message in pendingFeedbacks) {
                // chatIdPredicate ignores the boolean and only checks that the chat id is
                // non-null. deleteMessagesOfType is called with the message's chat id once for
                // each pending message found.
                if (chatIdPredicate(isSkipped, message.chatId)) {
                    getDatabase().deleteMessagesOfType(message.chatId, MessageType.Feedback)
                }
            }
        }
        return SalesIQResult(Unit)
    }

    /**
     * Deletes the message's local file first, while the row still exists to give the path, then
     * deletes the row. The file deletion's outcome is ignored, and the returned result is the row
     * deletion's.
     */
    override suspend fun deleteMessage(chatId: String, messageId: String): SalesIQResult<*> {
        val entity = getDatabase().getMessage(chatId, null, null, messageId).data
        if (entity != null) {
            val localFilePath = entity.toMessage(application, JsonUtil.gson, chatIdPredicate).extras?.localFilePath
            if (localFilePath != null) {
                File(localFilePath).delete()
            }
        }
        return getDatabase().deleteMessage(chatId, messageId)
    }

    /**
     * Removes downloaded media files for a chat, or for a conversation when chatId is empty, then
     * clears the rows through clearMessages and keeps the ids of files that could not be deleted.
     */
    override suspend fun deleteLocalFiles(chatId: String, conversationId: String?): SalesIQResult<*> {
        val undeletedIds = ArrayList<String?>()
        val types = listOf(MessageType.Video, MessageType.Audio, MessageType.File, MessageType.Image)
        val useChatId = chatId.isNotEmpty()
        // The type names are written into the SQL as quoted literals, and only the id is bound.
        // With four types the clause reads "(message_type = 'a' OR message_type = 'b' OR ...)"
        // using each type's stringValue.
        val query = StringBuilder("SELECT * from messages WHERE ")
            .append(if (useChatId) "chat_id = ?" else "conversation_id = ?")
            .append(" AND (")
            .append(types.map { it.stringValue }.joinToString(" OR ") { "message_type = '$it'" })
            .append(')')
            .toString()
        // When chatId is empty and conversationId is null, a null is bound; in SQL, "= NULL"
        // matches no row, so nothing is selected.
        val bindArgs = arrayOf<Any?>(if (useChatId) chatId else conversationId)
        val entities = getDatabase().messagesDao().getMessages(SimpleSQLiteQuery(query, bindArgs))
        val messagesWithFiles = entities
            .toMessages(application, JsonUtil.gson, chatIdPredicate)
            .filter { (it.extras?.localFileSize ?: 0L) > 0L }
        for (message in messagesWithFiles) {
            val localFilePath = message.extras?.localFilePath ?: continue
            // A file that fails to delete puts its message id into undeletedIds, which is then
            // passed to clearMessages.
            if (!File(localFilePath).delete()) {
                undeletedIds.add(message.id)
            }
        }
        return getDatabase().clearMessages(chatId, undeletedIds)
    }

    override suspend fun getLastMessage(
        acknowledgementKey: String?,
        chatId: String?,
        filtered: Boolean?
    ): SalesIQResult<*> {
        // The acknowledgement key wins when both keys are given. The chat id is used only when the
        // key is null, and if both are null the call fails before any query.
        val result = if (acknowledgementKey == null) {
            if (chatId == null) {
                return SalesIQResult.failure(
                    Throwable("Both acknowledgement key and chat Id cannot be null for getLastMessage()")
                )
            }
            // Only filtered == true picks the filtered queries; false and null both read
            // unfiltered.
            if (filtered == true) {
                getDatabase().getLastMessageByChatIdFiltered(chatId)
            } else {
                getDatabase().getLastMessageByChatId(chatId)
            }
        } else {
            if (filtered == true) {
                getDatabase().getMessageByAcknowledgementKeyFiltered(acknowledgementKey)
            } else {
                getDatabase().getMessageByAcknowledgementKey(acknowledgementKey)
            }
        }
        if (!result.isSuccess) {
            return result
        }
        // A successful lookup with no row keeps null as its data instead of failing.
        val message = result.data?.toMessage(application, JsonUtil.gson, chatIdPredicate)
        return result.withData(message)
    }

    override suspend fun getAllMessages(): SalesIQResult<*> {
        val result = getDatabase().getAllMessages()
        return if (result.isSuccess) {
            // Maps every stored row; a failed read is returned without mapping.
            result.withData(result.data.toMessages(application, JsonUtil.gson, chatIdPredicate))
        } else {
            result
        }
    }

    override suspend fun getMessage(chatId: String, position: MessagePosition): SalesIQResult<*> {
        // Only MessagePosition.Top asks for the top boundary; every other position passes false.
        val result = getDatabase().getBoundaryMessage(chatId, position == MessagePosition.Top)
        if (!result.isSuccess) {
            return result
        }
        val entity = result.data
        return result.withData(entity?.toMessage(application, JsonUtil.gson, chatIdPredicate))
    }

    override suspend fun getMessages(chatId: String?, conversationId: String?): SalesIQResult<*> {
        val result = getDatabase().getMessages(chatId, conversationId)
        return if (result.isSuccess) {
            result.withData(result.data.toMessages(application, JsonUtil.gson, chatIdPredicate))
        } else {
            result
        }
    }

    /**
     * Finds the chat id of the first message under tempId whose chat id is one of the three
     * placeholder values. It gives null when none matches, and runCatching captures any exception
     * from the query.
     */
    override suspend fun findChatId(tempId: String?): SalesIQResult<*> {
        return runCatching {
            val messages = getDatabase().messagesByTempId(tempId)
            messages.firstOrNull {
                it.chatId == "temp_chid" || it.chatId == "trigger_temp_chid" || it.chatId == "proactive_chid"
            }?.chatId
        }.asSalesIQResult()
    }

    override suspend fun getMessageCount(chatId: String?, type: MessageType): SalesIQResult<*> {
        val result = getDatabase().getMessageCount(chatId, type)
        return if (result.isSuccess) {
            // A null count is reported as 0.
            result.withData(result.data.orDefault(0))
        } else {
            result
        }
    }

    /**
     * Error logs go out only when a screen name is stored; without one the log is dropped without
     * notice.
     */
    private suspend fun sendErrorLog(log: ErrorLog) {
        if (getConfig().getScreenName() != null) {
            errorLogRemoteDataSource.sendLog(getConfig().getScreenName()!!, log)
        }
    }

    /**
     * A missing screen name is checked first and is the only case that also sends an error log, at
     * level 6. A disabled read receipt just fails with the message id in the text.
     */
    override suspend fun readMessage(chatId: String?, messageId: String?): SalesIQResult<*> {
        val screenName = getConfig().getScreenName()
        val readReceiptEnabled = LiveChatUtil.isReadReceiptEnabled()
        if (screenName == null || !readReceiptEnabled) {
            if (screenName == null) {
                sendErrorLog(ErrorLog("Screen name must not be null", 6))
                return SalesIQResult.failure(Throwable("Screen Name must not be Null for readMessage()"))
            }
            return SalesIQResult.failure(
                Throwable("Message (ID - $messageId) cannot be read as the Read receipts feature was disabled")
            )
        }
        val response = messagesRemoteDataSource.readMessage(screenName, chatId, messageId)
        // The local row is marked read right after the remote call, whatever the remote response,
        // and the remote response is what gets returned.
        getDatabase().markMessageAsRead(null, chatId, messageId, true)
        return response.toSalesIQResult()
    }

    /**
     * Turns the chat's first inline form into a plain Text message whose meta has forms disabled,
     * so it can no longer be submitted.
     */
    override suspend fun dismissInlineForm(chatId: String?): SalesIQResult<*> {
        var formMessage: Message? = null
        val result = getDatabase().getMessagesFlow(null, chatId, MessageType.InlineForm)
        if (result.isSuccess) {
            // The flow must be non-null on success. Only its first emission and that emission's
            // first row are used.
            val entities = result.data!!.firstOrNull()
            val meta = if (entities != null) {
                val formMeta = if (entities.isNotEmpty()) {
                    val entity = entities.firstOrNull()
                    val gson = JsonUtil.gson
                    val message = entity?.toMessage(application, gson, chatIdPredicate)
                    formMessage = message
                    // Deep copy of the form's meta through JSON
                    gson.fromJsonOrNull(gson.toJson(message?.meta), Message.Meta::class.java)
                } else {
                    null
                }
                // If the form has no meta, or the JSON copy fails to parse, the saved message gets
                // null meta.
                formMeta?.copy(isFormEnabled = false)
            } else {
                null
            }
            val message = formMessage
            // Nothing is saved when the chat has no inline-form row; the call still returns
            // success with Unit.
            if (message != null) {
                val updatedMessage = message.copy(messageType = MessageType.Text, meta = meta)
                val entity = MessageMapper.toMessageEntity(updatedMessage, JsonUtil.gson)
                // Saved with notification off.
                getDatabase().saveMessage(entity, false)
            }
        }
        return if (result.isSuccess) result.withData(Unit) else result
    }

    /**
     * Sends a stored message again and reports whether its local file is at or above 50000000 in
     * size. The flag rides on whichever result is returned.
     */
    override suspend fun resendMessage(chatId: String, messageId: String): SalesIQResult<*> {
        var isFileSizeExceeded = false
        var sendResult: SalesIQResult<*>? = null
        var result: SalesIQResult<*> = getDatabase().getMessage(chatId, null, null, messageId)
        if (result.isSuccess) {
            val entity = result.data as MessageEntity?
            val hasExtras = entity?.extras != null
            // Rows that have extras are treated as uploads and marked Uploading; the others are
            // marked Sending, before the resend starts.
            val status = if (hasExtras) MessageStatus.Uploading else MessageStatus.Sending
            getDatabase().updateStatus(chatId, messageId, status)
            if (hasExtras) {
                val uploadJobs = UploadManager.uploadJobs
                // Registers the current coroutine's job under "chatId_messageId". sendMessage
                // removes the same key after a successful send.
                uploadJobs[chatId + "_" + messageId] = coroutineContext.job
            }
            // Without a conversation id only the status changes; no send is made and sendResult
            // stays null.
            if (entity != null && entity.conversationId != null) {
                val message = entity.toMessage(application, JsonUtil.gson, chatIdPredicate)
                // A missing size counts as zero, so the flag stays false.
                if ((message.extras?.localFileSize).orZero() >= 50000000L) {
                    isFileSizeExceeded = true
                }
                // isReconnect true stops sendMessage from writing a new pending row, and files
                // null makes it upload from extras.localFilePath.
                sendResult = sendMessage(
                    message.acknowledgementKey,
                    chatId,
                    message.conversationId!!,
                    messageId,
                    message.message,
                    message.messageType,
                    message.attachment,
                    message.extras,
                    message.respondedMessage,
                    null,
                    true
                )
            }
        }
        if (result.isSuccess) {
            result = result.withData(isFileSizeExceeded)
        }
        val finalSendResult = sendResult
        // A send result takes priority: on success it carries the flag, and on failure it is
        // returned as is. Without a send, the lookup result carries the flag, or its failure is
        // returned.
        return if (finalSendResult != null) {
            if (finalSendResult.isSuccess) finalSendResult.withData(isFileSizeExceeded) else finalSendResult
        } else if (result.isSuccess) {
            result.withData(isFileSizeExceeded)
        } else {
            result
        }
    }

    /**
     * Sends one message or file. Without a screen name nothing is stored or sent and a failure
     * comes back. With one, a pending row is written first (unless reconnecting), the remote call
     * follows, and the row's status is set from the response.
     */
    override suspend fun sendMessage(
        acknowledgementKey: String?,
        chatId: String,
        conversationId: String,
        clientMessageId: String,
        message: String?,
        msgType: MessageType,
        attachment: Message.Attachment?,
        extras: Message.Extras?,
        respondedTo: Message.RespondedMessage?,
        files: List<File>?,
        isReconnect: Boolean
    ): SalesIQResult<*> {
        val screenName = getConfig().getScreenName()
        val uploadListener = UploadProgressListener(this, chatId)
        if (screenName != null) {
            if (!isReconnect) {
                // Any attachment or non-empty file list makes this an upload.
                val hasFiles = attachment != null || !files.isNullOrEmpty()
                val status = if (hasFiles) {
                    // A local size at or over 50000000 stores the row as Failure right away; the
                    // remote upload below still runs.
                    if ((extras?.localFileSize).toString().toLongOrZero() >= 50000000L) {
                        MessageStatus.Failure
                    } else {
                        MessageStatus.Uploading
                    }
                } else {
                    MessageStatus.Sending
                }
                val gson = JsonUtil.gson
                getDatabase().saveMessage(
                    MessageEntity(
                        acknowledgementKey = acknowledgementKey,
                        conversationId = conversationId,
                        chatId = chatId,
                        messageType = msgType.stringValue,
                        status = status.ordinal,
                        messageId = clientMessageId,
                        messageUID = clientMessageId,
                        message = message?.let { JsonObject().apply { addProperty("text", it) }.toString() },
                        sender = getConfig().getWmsId(),
                        displayName = getConfig().getDisplayName(),
                        attachment = attachment?.let { gson.toJson(it) },
                        respondedMessage = respondedTo?.let { gson.toJson(it) },
                        extras = extras?.let { gson.toJson(it) },
                        time = MessageEntity.Time(
                            serverTime = clientMessageId.toLongOrNull() ?: PendingIdRegistry.getServerTime()
                        )
                    ),
                    true
                )
            }
            val preferences = getConfig().getSharedPreferences()
            // Both session values come from shared preferences and are null when the preferences
            // or the keys are missing.
            val sid = preferences?.getString("sid", null)
            val utsSid = getConfig().getSharedPreferences()?.getString("utssid", null)
            val respondedJson = respondedTo?.let { JsonUtil.gson.toJson(it) }
            // Explicit files take priority. Otherwise the local path in extras becomes a one-file
            // list, and with neither nothing is uploaded.
            val filesToUpload = files ?: extras?.localFilePath?.let { listOf(File(it)) }
            val fileName = attachment?.fileName
            // Messages without an upload type in extras are sent as Text.
            val uploadFileType = extras?.uploadFileType ?: UploadFileType.Text
            val fileType = attachment?.type
            val response = messagesRemoteDataSource.sendMessage(
                screenName,
                conversationId,
                clientMessageId,
                sid,
                utsSid,
                message,
                respondedJson,
                filesToUpload,
                fileName,
                uploadFileType,
                fileType,
                uploadListener
            )
            if (response.isSuccess) {
                // The job entry is removed only when some attachment, file or path was involved.
                // The removal is launched on AppScope, so it may finish after this method returns.
                val uploadedContent: Any? = attachment ?: files ?: extras?.localFilePath
                if (uploadedContent != null) {
                    AppScope.scope.launch {
                        UploadManager.uploadJobs.remove(chatId + "_" + clientMessageId)
                    }
                }
                getDatabase().updateStatus(chatId, clientMessageId, MessageStatus.Sent)
            }
            if (!response.isSuccess) {
                val error = response.error ?: SalesIQResponse.Error(
                    errorResponse = ErrorResponse(ErrorResponse.Error(-1, "Error is null"))
                )
                val code = error.code
                if (code != null) {
                    messagesHelper.handleErrorCode(code.toInt(), conversationId)
                }
                // Every failed send leaves the row in Failure, which resendMessage can later
                // retry.
                getDatabase().updateStatus(chatId, clientMessageId, MessageStatus.Failure)
            }
            return response.toSalesIQResult()
        }
        val response = SalesIQResponse.failure<Unit>(Throwable("screenName must not be null for sendMessage()"))
        return response.toSalesIQResult()
    }

    /**
     * Loads one page of messages for a chat, either by conversation (optionally from the bottom
     * and after a time) or by the stored zldt. It stores the page and returns the paging data in
     * place of the message list.
     */
    override suspend fun fetchMessages(
        visitorId: String?,
        conversationId: String?,
        chatId: String,
        referenceId: String?,
        since: Long?,
        beforeTime: Long?,
        useZldt: Boolean,
        fromBottom: Boolean,
        isRetry: Boolean
    ): SalesIQResult<*> {
        val screenName = getConfig().getScreenName()
        var syncTime: Long? = null
        // The last sync time is used only for non-zldt bottom loads; otherwise syncTime stays
        // null, and the final flag calculation depends on that.
        if (fromBottom && !useZldt) {
            syncTime = messagesHelper.getLastSyncTime(chatId).data
        }
        // Page size sent to the server and the upper bound in the completeness check below.
        val limit = 99
        // A null or empty screen name fails with a list of missing names, for example "...: zldt,
        // screenName." when useZldt is set and no zldt is stored. The error is logged at level 3.
        val response: SalesIQResponse<List<MessageResponse>> = if (screenName.isNullOrEmpty()) {
            val params = ArrayList<Pair<Any?, String>>()
            if (useZldt && getConfig().getZldt() == null) {
                params.add(Pair(null, "zldt"))
            }
            params.add(Pair(screenName, "screenName"))
            val errorMessage = StringBuilder("The following variable(s) must not be null for /messages (GET): ")
                .append(buildMissingParamsMessage(params))
                .toString()
            sendErrorLog(ErrorLog(errorMessage, 3))
            SalesIQResponse.failure(Throwable(errorMessage))
        } else if (!useZldt) {
            // The stored sync time takes priority over the caller's since; "bottom" is sent only
            // for bottom loads. Without a conversation id the call fails and logs at level 3.
            conversationId?.let {
                messagesRemoteDataSource.getMessages(
                    screenName,
                    it,
                    if (fromBottom) "bottom" else null,
                    syncTime ?: since,
                    beforeTime,
                    limit
                )
            } ?: run {
                val params = ArrayList<Pair<Any?, String>>()
                params.add(Pair(null, "conversationId"))
                val errorMessage = "The following variable(s) must not be null for /messages (GET): " +
                    buildMissingParamsMessage(params)
                sendErrorLog(ErrorLog(errorMessage, 3))
                SalesIQResponse.failure(Throwable(errorMessage))
            }
        } else {
            // The zldt path uses only the stored zldt, and a missing one is logged at level 2.
            getConfig().getZldt()?.let {
                messagesRemoteDataSource.getMessagesByZldt(screenName, it)
            } ?: run {
                val params = ArrayList<Pair<Any?, String>>()
                params.add(Pair(null, "zldt"))
                val errorMessage = "The following variable(s) must not be null for /messages (GET): " +
                    buildMissingParamsMessage(params)
                sendErrorLog(ErrorLog(errorMessage, 2))
                SalesIQResponse.failure(Throwable(errorMessage))
            }
        }

        val data = response.data
        if (response.isSuccess && data != null) {
            val gson = JsonUtil.gson
            // Messages up to the last one marked as read are stored as read
            val lastReadIndex = data.indexOfLast { it.readStatus == true }
            val entities = ArrayList<MessageEntity>()
            // Entities are built in server order. With read flags at indexes 1 and 3,
            // lastReadIndex is 3 and indexes 0 to 3 get true. With no read flag it is -1, and
            // every entity gets false. Messages with a form type are never stored.
            data.forEachIndexed { index, messageResponse ->
                if (messageResponse.message?.formType == null) {
                    entities.add(
                        messageResponse.toEntity(
                            index <= lastReadIndex,
                            application,
                            visitorId,
                            conversationId,
                            chatId,
                            referenceId,
                            gson
                        )
                    )
                }
            }
            // The whole filtered page is stored in one syncMessages call, even when it is empty.
            getDatabase().syncMessages(entities)
            // The sync time is recorded only for non-zldt loads that do not page backwards. An
            // empty page saves null because lastOrNull gives null.
            if (!useZldt && beforeTime == null) {
                val lastServerTime = data.lastOrNull()?.serverTime
                messagesHelper.saveLastSyncTime(chatId, lastServerTime)
                // isRetry limits the clear-and-reload to one level of recursion. The recursive
                // call's own result is not returned; this call reports its first response.
                if (!isRetry && fromBottom && response.moreDataAvailable) {
                    if (syncTime != null) {
                        // The gap since the last sync is too large: drop local messages and load afresh
                        messagesHelper.saveLastSyncTime(chatId, null)
                        getDatabase().clearMessages(chatId, null)
                        fetchMessages(visitorId, conversationId, chatId, referenceId, null, null, useZldt, true, true)
                    } else {
                        val firstMessage = data.firstOrNull()
                        if (firstMessage != null) {
                            // With no earlier sync, rows older than the page's first server time
                            // are removed, so the stored history starts where this page starts.
                            getDatabase().clearMessagesBefore(chatId, firstMessage.serverTime)
                        }
                    }
                }
            }
        }
        val currentData = response.data
        // The second flag is true only for a first full bottom load. Example: fromBottom, no
        // since, no beforeTime, no sync time, no more data, 40 items gives true; any stored sync
        // time gives false.
        val syncData = MessageSyncData(
            response.moreDataAvailable,
            fromBottom && since == null && beforeTime == null && syncTime == null &&
                !response.moreDataAvailable && currentData != null && currentData.size <= limit
        )
        // Replaces the message list with the paging data, which changes the data type, hence the
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        return (response as SalesIQResponse<Any?>).copy(data = syncData).toSalesIQResult()
    }

    /**
     * Writes a feedback update. If a stored feedback row matches the key and chat, that row is
     * kept and only its attachment is replaced; otherwise the given message is saved as it is.
     */
    override suspend fun updateFeedbackMessage(message: Message): SalesIQResult<*> {
        var messageToSave = message
        val flow = getDatabase().getMessagesFlow(
            message.acknowledgementKey,
            message.chatId,
            MessageType.Feedback
        ).data
        val entity = flow?.firstOrNull()?.firstOrNull()
        if (entity != null) {
            messageToSave = entity
                .toMessage(application, JsonUtil.gson, chatIdPredicate)
                .copy(attachment = message.attachment)
        }
        val entityToSave = MessageMapper.toMessageEntity(messageToSave, JsonUtil.gson)
        return getDatabase().saveMessage(entityToSave, true)
    }

    /**
     * Moves messages from oldTempid to the stored wms id. A missing wms id, or a null result from
     * updateMessageWmsId, ends in the same failure.
     */
    override suspend fun handleMessageUpdate(visitorId: String?, oldTempid: String?): SalesIQResult<*> {
        val wmsId = getConfig().getWmsId()
        if (wmsId != null) {
            val result = getDatabase().updateMessageWmsId(visitorId, wmsId, oldTempid)
            if (result != null) {
                return result
            }
        }
        return SalesIQResult.failure(Throwable("Visitor WmsId must not be null"))
    }

    // ---- cm (round 3): calls of the conversation manager and the chat-list tasks ----

    /**
     * The messages of [messageType] with this acknowledgement key (and of this chat, when a chat id
     * is given), newest first, as a flow in the result. Without a chat id the flow emits the rows
     * stored at the time of the call.
     */
    suspend fun getMessages(acknowledgementKey: String?, chatId: String?, messageType: MessageType): SalesIQResult<*> {
        if (chatId != null) {
            val result = getDatabase().getMessagesFlow(acknowledgementKey, chatId, messageType)
            // asReversed gives a reversed view of each emitted list, so a chat's flow stays live
            // and newest first without re-querying.
            return if (result.isSuccess) result.withData(result.data!!.map { it.asReversed() }) else result
        }
        return runCatching {
            val query = SimpleSQLiteQuery(
                "SELECT * FROM messages WHERE acknowledgement_key = ? AND message_type = ? ORDER BY client_time DESC",
                arrayOf<Any?>(acknowledgementKey, messageType.stringValue)
            )
            // The query runs now and flowOf emits that one list, so later changes are not seen;
            // runCatching captures query exceptions.
            flowOf(getDatabase().messagesDao().getMessages(query))
        }.asSalesIQResult()
    }

    /** Stores a message from the server (see MessagesLocalDataSource.syncMessage). */
    suspend fun syncMessage(entity: MessageEntity, notifyChange: Boolean): SalesIQResult<Unit> =
        getDatabase().syncMessage(entity, notifyChange)

    /**
     * Gives the messages sent under [acknowledgementKey] (and those of [oldChatId], when given) the
     * conversation, chat and rchat ids the server assigned.
     */
    suspend fun updateMessageIds(
        oldChatId: String?,
        acknowledgementKey: String?,
        conversationId: String?,
        chatId: String?,
        rChatId: String?
    ): SalesIQResult<*> = runCatching {
        // The acknowledgement-key update runs on its own; the chat id move needs both the old and
        // the new chat id.
        val dao = getDatabase().messagesDao()
        if (acknowledgementKey != null) {
            dao.updateKeys(acknowledgementKey, conversationId, chatId, rChatId)
        }
        if (oldChatId != null && chatId != null) {
            dao.updateChatId(oldChatId, chatId)
            // Runs after the chat id move, so it keys on the new chat id and also reaches the rows
            // just moved.
            dao.updateRChatId(chatId, rChatId)
        }
        Unit
    }.asSalesIQResult()

    /** Sets the status of the conversation's messages of [messageType]. */
    suspend fun updateStatus(conversationId: String?, messageType: MessageType, status: MessageStatus): SalesIQResult<*> =
        runCatching {
            // Status is stored as the enum ordinal, as in sendMessage, so the order of
            // MessageStatus constants has to stay fixed for stored rows to keep their meaning.
            getDatabase().messagesDao().updateStatusByConversation(conversationId, messageType.stringValue, status.ordinal)
            Unit
        }.asSalesIQResult()

    /** Sets the status of the messages with this acknowledgement key and type. */
    suspend fun updateStatusByAcknowledgementKey(
        acknowledgementKey: String?,
        messageType: MessageType,
        status: MessageStatus
    ): SalesIQResult<*> = runCatching {
        getDatabase().messagesDao().updateStatusByAcknowledgementKey(acknowledgementKey, messageType.stringValue, status.ordinal)
        Unit
    }.asSalesIQResult()

    /** The last stored message of every chat, the newest chat first. */
    suspend fun fetchMessageList(): SalesIQResult<*> {
        val result = getDatabase().getAllMessages()
        return if (result.isSuccess) {
            // Reversing and then keeping the first row per chat picks each chat's last row in the
            // stored order. Rows [a1, b1, a2] become [a2, b1].
            val latest = result.data.orEmpty().asReversed().distinctBy { it.chatId }
            result.withData(latest.toMessages(application, JsonUtil.gson, chatIdPredicate))
        } else {
            result
        }
    }

    /** The domain messages of these stored rows (the repository's mapping). */
    fun toMessages(entities: List<MessageEntity>): List<Message> =
        entities.toMessages(application, JsonUtil.gson, chatIdPredicate)
}
