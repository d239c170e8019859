// Stand-in for the chat SDK's ChatViewModel: written from its callers in the tree (ChatFragment, the app.chat2 tasks,
// coroutines and continuations, ChatViewModelFactory, app.chat.cards' click listeners, app.chatui2.DispatchingClickListener).
// Its lazies are the tree's use cases (app.chat2.ServiceProvider's indexes, as in messaging.MessageFactory); the
// messages it shows are the chat's rows of the messages table, as they change.
package com.zoho.livechat.android.modules.messages.ui

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.chat2.LoadPosition
import app.chat2.ServiceProvider
import app.context.AppContextProvider
import app.conversation.ConversationMuter
import app.conversation.ConversationReader
import app.conversation.DraftSaver
import app.conversation.sync.ConversationManager
import app.messages.MessageRepository
import app.messages.MessageStatus
import app.messages.usecases.ConversationFetcher
import app.messages.usecases.MessageRepoHolderA
import app.messages.usecases.MessageRepoHolderB
import app.messages.usecases.MessageRepoHolderC
import app.messages.usecases.MessageRepoHolderF
import app.messages.usecases.MessageRepoHolderN
import app.messages.usecases.MessageRepoHolderR
import app.messages.usecases.MessageRepoHolderS
import app.messages.usecases.MessageSender
import app.messages.usecases.MessageUpdater
import app.model.MessageType
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.s_2
import messaging.MessageFactory
import enums.UploadFileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

@Suppress("UNCHECKED_CAST")
class ChatViewModel : ViewModel() {

    /** The conversations repository (ServiceProvider 2; ChatViewModelFactory's conversation-side use cases, via b(vm)). */
    val b: Lazy<ConversationManager> = lazy(ServiceProvider<ConversationManager>(2))

    /** The message repository (ServiceProvider 3; ChatViewModelFactory's message-side use cases, via c(vm)); internal as the repository is. */
    internal val c: Lazy<MessageRepository> = lazy(ServiceProvider<MessageRepository>(3))

    /**
     * Stores, sends and status changes of messages, one at a time in the order asked, so a later one never undoes an
     * earlier: each starts in order on one thread and holds the lock until it ends (its database and network calls suspend).
     */
    private val writes = Dispatchers.IO.limitedParallelism(1)
    private val writeLock = Mutex()

    private fun write(block: suspend () -> Unit) = viewModelScope.launch(writes) { writeLock.withLock { block() } }

    /** Starts a conversation on the server (StartConversationJob). */
    val d: Lazy<ConversationReader> = lazy { ConversationReader(b.value) }

    /** Stores a message the visitor changed (MessageRefreshHandler, SendMessageJob). */
    val m: Lazy<MessageUpdater> = lazy(ServiceProvider<MessageUpdater>(17))

    /** The same updater under its own name (ChatOpenSequence, MessageTypingDelayJob). */
    val messageUpdater: Lazy<MessageUpdater>
        get() = m

    /** Sends a message (AppLogsUploader, AttachmentMessageSender). */
    val n: Lazy<MessageSender> = lazy(ServiceProvider<MessageSender>(16))

    /** The messages list use case, whose repository drops a message's attachment and changes a message's type. */
    val p: Lazy<MessageRepoHolderC> = lazy(ServiceProvider<MessageRepoHolderC>(6))

    /** The message details use case (ChatViewModelSyncTask). */
    val z: Lazy<MessageRepoHolderB> = lazy(ServiceProvider<MessageRepoHolderB>(7))

    /** Reads a chat's last message (LoadMessageCoroutine). */
    val repoHolder: Lazy<MessageRepoHolderF> = lazy(ServiceProvider<MessageRepoHolderF>(8))

    /** Reads the chat's messages of one type as they change (ChatListLoader, ChatUpdateFlow, LastMessageLoader). */
    val conversationFetcher: Lazy<ConversationFetcher> = lazy(ServiceProvider<ConversationFetcher>(10))

    /** Stores messages (MessageTypingDelayJob). */
    val saveMessagesUseCase: Lazy<MessageRepoHolderA> = lazy(ServiceProvider<MessageRepoHolderA>(5))

    /** Marks a message as being typed (MessageTypingDelayJob). */
    val setMessageTypingUseCase: Lazy<MessageRepoHolderS> = lazy(ServiceProvider<MessageRepoHolderS>(24))

    /** Changes a message's status (ChatUpdateSubmitter). */
    val updateMessageStatusUseCase: Lazy<MessageRepoHolderR> = lazy(ServiceProvider<MessageRepoHolderR>(23))

    /** Marks a chat's messages as read (SendResultHandler). */
    val messageRepoHolder: Lazy<MessageRepoHolderN> = lazy { MessageRepoHolderN(c.value) }

    /** Joins the conversation (ChatStatusCoroutine). */
    val conversationMuter: ConversationMuter by lazy { ConversationMuter(b.value) }

    /** Writes the pending form field's visitor value into the chat's draft (ChatViewModelClearCoroutine). */
    @JvmField
    val draftSaverLazy: Lazy<DraftSaver> = lazy { DraftSaver(b.value) }

    /** The chat id (the conversations table's CHATID) whose draft ChatViewModelClearCoroutine saves; set with the chat. */
    @JvmField
    var draftConversationId: String? = null

    /** The chat whose messages are shown. */
    var currentChatId: String? = null
        private set

    /** The conversation id (acknowledgement key) of the chat shown. */
    private var conversationId: String? = null

    /** How far the chat's messages are synced with the server: the last fetch's MessageSyncData. */
    @JvmField
    val K: MutableStateFlow<MessageSyncData> = MutableStateFlow(MessageSyncData())

    /** The shown chat's messages, oldest first, as the messages table holds them; null until a chat is set. */
    @JvmField
    val D: MutableStateFlow<List<Message>?> = MutableStateFlow(null)

    /** The chat shown, as last read from the conversations table. */
    @JvmField
    val F: MutableStateFlow<SalesIQChat?> = MutableStateFlow(null)

    /** Receives a chat's message list fetched by ChatListLoader (NotifyListCoroutine); null drops it. */
    @JvmField
    var C: ((List<*>) -> Unit)? = null

    /** The shown chat's messages (read-only view of D). */
    @get:JvmName("messagesState")
    val messages: StateFlow<List<Message>?> = D.asStateFlow()

    /** The sync state of the shown chat (read-only view of K). */
    val syncedMessageData: StateFlow<MessageSyncData> = K.asStateFlow()

    /** The sync state, as the fragment's FragmentStateCollector reads it. */
    val L: Lazy<StateFlow<MessageSyncData>> = lazy { syncedMessageData }

    private var messagesJob: Job? = null
    private var feedbackAsked = false

    /** The shown chat's messages (as [messages]). */
    fun getMessages(): StateFlow<List<Message>?> = messages

    /** The messages list; each change reruns the fragment's list update (ChatStateCollector). */
    fun getChatStateFlow(): StateFlow<List<Message>?> = messages

    /** The chat shown; each change of it reruns the fragment's chat actions (ChatActionCollector). */
    fun getChatActionFlow(): StateFlow<SalesIQChat?> = F.asStateFlow()

    /** Shows [chatId]'s messages, kept in step with the messages table, and reads the chat into F. */
    private fun observeMessages(chatId: String) {
        currentChatId = chatId
        draftConversationId = chatId
        messagesJob?.cancel()
        messagesJob = viewModelScope.launch(Dispatchers.IO) {
            F.value = LiveChatUtil.getChat(chatId)
            val repository = c.value
            repository.getDatabase().messagesDao().getMessagesFlow(chatId).collect { entities ->
                D.value = repository.toMessages(entities)
            }
        }
    }

    /** Binds the screen to a new conversation [conversationId] whose chat id is still the placeholder [chatId]. */
    fun bindChatId(conversationId: String, chatId: String) {
        this.conversationId = conversationId
        observeMessages(chatId)
    }

    /** As [bindChatId] (the fragment's new-chat path). */
    fun setConversation(conversationId: String, chatId: String) = bindChatId(conversationId, chatId)

    /** Shows [chatId]'s messages; with a [conversationId] the chat's conversation becomes that one. */
    fun loadMessages(conversationId: String?, chatId: String) {
        if (conversationId != null) this.conversationId = conversationId
        observeMessages(chatId)
    }

    /** Reads the shown chat's messages again from the messages table into D. */
    suspend fun loadState() {
        val chatId = currentChatId ?: return
        val result = c.value.getMessages(chatId, null)
        if (result.isSuccess) D.value = result.data as List<Message>?
    }

    /** Reloads the shown chat's messages (ChatHistoryLoader, when the chat's history changed). */
    fun reloadChatHistory() {
        viewModelScope.launch(Dispatchers.IO) { loadState() }
    }

    /** Reads the chat [chatId] (the shown chat when null) from the conversations table into F. */
    suspend fun fetchChat(chatId: String?): SalesIQChat? {
        val chat = LiveChatUtil.getChat(chatId ?: currentChatId ?: return null)
        F.value = chat
        return chat
    }

    /**
     * Shows the chat's messages and fetches them from the server: the newest ([LoadPosition.Bottom] and
     * [LoadPosition.Reconnection]) or those before [serverTime] ([LoadPosition.LoadMore], [LoadPosition.Top]). A
     * chat without a conversation id is fetched by the visitor's zldt. The fetch's sync state goes to K.
     */
    private fun startChat(
        conversationId: String?,
        visitorId: String?,
        chatId: String,
        referenceId: String?,
        serverTime: Long?,
        position: LoadPosition
    ) {
        if (conversationId != null) this.conversationId = conversationId
        if (chatId != currentChatId || messagesJob == null) observeMessages(chatId)
        val fromBottom = position == LoadPosition.Bottom || position == LoadPosition.Reconnection
        viewModelScope.launch(Dispatchers.IO) {
            val result = c.value.fetchMessages(
                visitorId, conversationId, chatId, referenceId, null,
                if (fromBottom) null else serverTime,
                conversationId == null, fromBottom, false
            )
            if (result.isSuccess) (result.data as? MessageSyncData)?.let { K.value = it }
        }
    }

    /** Fetches the newest messages of [chatId] from the server (LoadChatMessagesJob); [retry] above 0 marks a retry. */
    suspend fun u(chatId: String, retry: Int) {
        val chat = LiveChatUtil.getChat(chatId)
        if (chatId != currentChatId || messagesJob == null) observeMessages(chatId)
        val result = c.value.fetchMessages(
            chat?.visitorid, chat?.convID, chatId, chat?.rchatid, null, null,
            chat?.convID == null, true, retry > 0
        )
        if (result.isSuccess) (result.data as? MessageSyncData)?.let { K.value = it }
    }

    /** Stores [message] (a new row, or the row of its id); the shown chat's list has it at once, then follows from the table. */
    fun addMessage(message: Message) {
        if (message.chatId == currentChatId) D.value = D.value.orEmpty().filter { it.id != message.id } + message
        write { c.value.saveMessages(listOf(message), null) }
    }

    /**
     * Sends a visitor's message: the repository stores it (Sending, or Uploading with a file) and posts it to the
     * conversation, with the file at the extras' local path when there is one.
     */
    fun sendMessage(
        conversationId: String?,
        chatId: String,
        visitorId: String?,
        text: String?,
        type: MessageType,
        messageId: String,
        attachment: Message.Attachment?,
        extras: Message.Extras?,
        respondedMessage: Message.RespondedMessage?
    ) {
        send(conversationId, chatId, text, type, messageId, attachment, extras, respondedMessage, null)
    }

    /** Sends [message] as it is (its chat, conversation, text, type, attachment and reply). */
    fun sendMessage(message: Message) {
        sendMessage(
            message.conversationId ?: conversationId, message.chatId, null, message.message, message.messageType,
            message.id, message.attachment, message.extras, message.respondedMessage
        )
    }

    private fun send(
        conversationId: String?,
        chatId: String,
        text: String?,
        type: MessageType,
        messageId: String,
        attachment: Message.Attachment?,
        extras: Message.Extras?,
        respondedMessage: Message.RespondedMessage?,
        files: List<File>?
    ) {
        val conversation = conversationId ?: this.conversationId
        if (conversation == null) {
            LiveChatUtil.log("ChatViewModel: no conversation id to send message $messageId of chat $chatId")
            return
        }
        write {
            n.value.repository.sendMessage(
                conversation, chatId, conversation, messageId, text, type, attachment, extras,
                respondedMessage, files, false
            )
        }
    }

    /**
     * Sends a file the visitor chose (UploadAttachmentTask): the message [messageId] of [type] with its attachment
     * and the file. A file of 50,000,000 bytes or more ([isLarge]) is stored as failed by the repository and not
     * posted.
     */
    fun p(
        conversationId: String?,
        chatId: String,
        visitorId: String?,
        text: String?,
        type: MessageType,
        messageId: String,
        attachment: Message.Attachment?,
        extras: Message.Extras?,
        uploadFILE: File?,
        latch: Boolean
    ) {
        if (latch) LiveChatUtil.log("ChatViewModel: attachment $messageId is too large to upload")
        send(
            conversationId, chatId, text, type, messageId, attachment, extras, null,
            uploadFILE?.let { listOf(it) }
        )
    }

    /** Sends a recorded voice note at [path] (its [size] in bytes, [fileType] its MIME type) in the shown chat. */
    suspend fun uploadAttachment(path: File?, row: Long, fileType: String?, fileName: String, size: Long) {
        val file = path ?: return
        val chatId = currentChatId ?: return
        val type = when {
            fileType?.contains("image", true) == true -> MessageType.Image
            fileType?.contains("video", true) == true -> MessageType.Video
            fileType?.contains("audio", true) == true -> MessageType.Audio
            else -> MessageType.File
        }
        send(
            conversationId, chatId, null, type, row.toString(),
            Message.Attachment(type = fileType, fileName = fileName, size = size),
            // the recording in the chat's files, with its duration, which the voice note's row plays by
            MessageFactory.buildFileExtras(file.name)?.copy(uploadFileType = UploadFileType.VoiceNote),
            null, listOf(file)
        )
    }

    /** Marks the message [messageId] of the conversation [chatId] read, on the server and in the table (FindUnreadMessageCoroutine). */
    fun markAsRead(chatId: String?, messageId: String?) {
        write { c.value.readMessage(chatId, messageId) }
    }

    /** Deletes [chatId]'s messages of [type] from the messages table. */
    fun deleteMessagesOfType(chatId: String, type: MessageType) {
        write { c.value.getDatabase().deleteMessagesOfType(chatId, type) }
    }

    /** Deletes the message [messageId] of [chatId], with its local file (the failed message's sheet). */
    suspend fun deleteMessage(chatId: String, messageId: String) {
        c.value.deleteMessage(chatId, messageId)
    }

    /** As [deleteMessagesOfType] (the fragment drops the feedback messages). */
    fun deleteMessages(chatId: String, type: MessageType) = deleteMessagesOfType(chatId, type)

    /** Sets the status of [chatId]'s message [messageId] (MessageRetryClickListener). */
    fun updateMessageStatus(chatId: String?, messageId: String?, status: MessageStatus) {
        write { c.value.getDatabase().updateStatus(chatId, messageId, status) }
    }

    /** The shown list's last message of [chatId], or null. */
    fun findMessage(chatId: String?): Message? = D.value?.lastOrNull { it.chatId == chatId }

    /** The shown list's last question (Question or ReopenQuestion) of [chatId], or null (MessageRetryClickListener). */
    fun getQuestionMessage(chatId: String?): Message? = D.value?.lastOrNull {
        it.chatId == chatId && (it.messageType == MessageType.Question || it.messageType == MessageType.ReopenQuestion)
    }

    /** The chat's last stored message (filtered as the repository filters the last message), or null. */
    suspend fun fetchLastMessage(chatId: String?): Message? = lastMessage(chatId, true)

    /** As [fetchLastMessage] (ChatOpenSequence, when no message is given). */
    suspend fun loadLastMessage(chatId: String?): Message? = lastMessage(chatId, true)

    /** The chat's last stored message of any kind, or null (ChatOpenSequence checks it for a failed send). */
    suspend fun loadChatMessage(chatId: String?): Message? = lastMessage(chatId, false)

    private suspend fun lastMessage(chatId: String?, filtered: Boolean): Message? {
        val result = repoHolder.value.repository.getLastMessage(null, chatId ?: return null, filtered)
        return if (result.isSuccess) result.data as Message? else null
    }

    /** Hands the last message of the conversation [conversationId] to [action] on the main thread; none, nothing. */
    suspend fun loadMessage(conversationId: String?, action: (Message) -> Unit) {
        val result = repoHolder.value.repository.getLastMessage(conversationId ?: return, null, true)
        val message = (if (result.isSuccess) result.data as Message? else null) ?: return
        kotlinx.coroutines.withContext(Dispatchers.Main) { action(message) }
    }

    /** The message [messageId] of [chatId] that a reply quotes, read from the messages table; null when not stored. */
    suspend fun getRespondedMessage(chatId: String?, messageId: String?): Message? {
        val repository = c.value
        val result = repository.getDatabase().getMessage(chatId, null, null, messageId)
        val entity = (if (result.isSuccess) result.data else null) ?: return null
        return repository.toMessages(listOf(entity)).firstOrNull()
    }

    /**
     * Leaves a message for the conversation (reopening it): posts the chat's question to the department; on success
     * the screen refreshes (see [q]), and a refusal other than 1420 (reopenable) is broadcast as onInvalidOperation.
     */
    suspend fun sendLeaveMessage(chatId: String?, conversationId: String, departmentId: String?, question: String?, deviceInfo: String?) {
        val result = b.value.leaveMessage(chatId, conversationId, departmentId, question, deviceInfo)
        if (result.isSuccess) {
            val response = result.data as LeaveMessageResponse
            val chat = LiveChatUtil.getChatFromConvID(conversationId)
            q(response.chatId, conversationId, response.isConversationStarted && chat?.canShowQueue() == false)
        } else if (result.error?.code != 1420) {
            broadcast(Intent("receivelivechat").putExtra("message", "onInvalidOperation"))
        }
    }

    /** True when the rating feedback dialog was already asked for on this screen; the first call marks it asked. */
    fun n(): Boolean {
        val asked = feedbackAsked
        feedbackAsked = true
        return asked
    }

    companion object {

        /** The view model's conversations repository (ChatViewModelFactory). */
        @JvmStatic
        fun b(viewModel: ChatViewModel): ConversationManager = viewModel.b.value

        /** The view model's message repository (ChatViewModelFactory). */
        @JvmStatic
        internal fun c(viewModel: ChatViewModel): MessageRepository = viewModel.c.value

        /** Writes [text] to the chat's file [fileName] in the app's chat_files directory (AppLogsUploader); null on failure. */
        @JvmStatic
        fun d(@Suppress("UNUSED_PARAMETER") viewModel: ChatViewModel, text: CharSequence, fileName: String?): File? =
            s_2.writeImageToFile(text.toString().byteInputStream(), fileName)

        /**
         * Asks the open chat screen to refresh ("refreshchat" on receivelivechat) with the chat [chatId] and
         * conversation [conversationId]; [startWaitingTimer] adds StartWaitingTimer (a chat that cannot show its queue).
         */
        @JvmStatic
        fun q(chatId: String?, conversationId: String?, startWaitingTimer: Boolean) {
            val intent = Intent("receivelivechat").putExtra("message", "refreshchat")
            if (startWaitingTimer) intent.putExtra("StartWaitingTimer", true)
            intent.putExtra("chid", chatId)
            if (conversationId != null) intent.putExtra("conversation_id", conversationId)
            broadcast(intent)
        }

        /** After the draft is saved (ChatViewModelClearCoroutine): the screen re-reads the chat, as [q]. */
        @JvmStatic
        fun clearDraft(chatId: String?, conversationId: String?, startWaitingTimer: Boolean) =
            q(chatId, conversationId, startWaitingTimer)

        private fun broadcast(intent: Intent) {
            val application = AppContextProvider.getApplication() ?: return
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        }

        /** Stores [message] in the view model's chat (ChatFragment, SkipClickListener). */
        @JvmStatic
        fun addMessage(viewModel: ChatViewModel, message: Message) = viewModel.addMessage(message)

        /** Stores the visitor's [message] before it is sent (SendTextClickListener). */
        @JvmStatic
        fun e(viewModel: ChatViewModel, message: Message) = viewModel.addMessage(message)

        /** Stores [message] as Sending (the department step's message). */
        @JvmStatic
        fun addSendingMessage(viewModel: ChatViewModel, message: Message) =
            viewModel.addMessage(message.copy(status = MessageStatus.Sending))

        /** Stores a message the visitor sent, with the status it has (the triggered chat's question). */
        @JvmStatic
        fun addOutgoingMessage(viewModel: ChatViewModel, message: Message) = viewModel.addMessage(message)

        /** Sends [message] (ChatFragment's resumed question). */
        @JvmStatic
        fun sendMessage(viewModel: ChatViewModel, message: Message) = viewModel.sendMessage(message)

        /**
         * Shows and fetches the chat (ChatLoadContinuation): see startChat. [isBotAssigned] and [fromBottom] are the
         * caller's view of the chat; [mask] the SDK's default-argument bits, which these callers leave unread as they
         * pass every value.
         */
        @JvmStatic
        fun startChatWithDefaults(
            viewModel: ChatViewModel,
            conversationId: String?,
            visitorId: String?,
            chatId: String,
            referenceId: String?,
            serverTime: Long?,
            @Suppress("UNUSED_PARAMETER") isBotAssigned: Boolean,
            @Suppress("UNUSED_PARAMETER") fromBottom: Boolean,
            position: LoadPosition,
            @Suppress("UNUSED_PARAMETER") mask: Int
        ) = viewModel.startChat(conversationId, visitorId, chatId, referenceId, serverTime, position)

        /** As [startChatWithDefaults] (DispatchingClickListener's "load more", with the oldest shown server time). */
        @JvmStatic
        fun s(
            viewModel: ChatViewModel,
            conversationId: String?,
            visitorId: String?,
            chatId: String,
            referenceId: String?,
            serverTime: Long?,
            isBotAssigned: Boolean,
            fromBottom: Boolean,
            position: LoadPosition,
            mask: Int
        ) = startChatWithDefaults(
            viewModel, conversationId, visitorId, chatId, referenceId, serverTime, isBotAssigned, fromBottom, position, mask
        )
    }
}
