/*
 * Provides live chat dependencies as zero-argument factories: each companion constant fixes an
 * index, and invoke builds the matching object on request. Indices 0, 1, 4, 5, 6 and 8 wrap
 * ChatSessionHolder's conversation manager in a helper. Index 2 returns that manager, and 3 wraps
 * the holder's message repository. Indices 7, 9 and any other index ask TextViewUtils for one.
 */
package app.livechat.tasks

import app.context.AppContextProvider
import app.conversation.ConversationArchiver
import app.conversation.ConversationCloser
import app.conversation.ConversationLoader
import app.conversation.ConversationMuter
import app.conversation.ConversationSyncer
import app.conversation.DraftSaver
import app.dispatch.TextViewUtils
import app.messages.MessageRepository
import app.messages.usecases.MessageRepositoryHolder

// Each instance builds the one dependency selected by its index.
class ServiceFactory(val index: Int) : Function0<Any> {

    /**
     * AppContextProvider must already hold an application; a null one throws NullPointerException
     * here.
     */
    internal fun messageRepository(): MessageRepository {
        val application = AppContextProvider.getApplication()!!
        return TextViewUtils.getMessageRepository(application)
    }

    /**
     * Each call runs the branch again, so constructor branches return a new object every time; for
     * example, CHAT_SERVICE (index 3) yields a fresh MessageRepositoryHolder.
     */
    override operator fun invoke(): Any = when (index) {
        0 -> ConversationLoader(ChatSessionHolder.conversationManager())
        1 -> ConversationCloser(ChatSessionHolder.conversationManager())
        2 -> ChatSessionHolder.conversationManager()
        3 -> MessageRepositoryHolder(ChatSessionHolder.messageRepository.value as MessageRepository)
        4 -> ConversationArchiver(ChatSessionHolder.conversationManager())
        5 -> ConversationMuter(ChatSessionHolder.conversationManager())
        6 -> DraftSaver(ChatSessionHolder.conversationManager())
        7 -> messageRepository()
        8 -> ConversationSyncer(ChatSessionHolder.conversationManager())
        9 -> messageRepository()
        else -> messageRepository()
    }

    companion object {
        val LOCAL_STORE = ServiceFactory(0)
        val REMOTE_STORE = ServiceFactory(1)
        val CONVERSATION_API = ServiceFactory(2)
        val CHAT_SERVICE = ServiceFactory(3)
        val MESSAGE_STORE = ServiceFactory(4)
        val ATTACHMENT_STORE = ServiceFactory(5)
        val CONTACT_STORE = ServiceFactory(6)
        val CHAT_STORE = ServiceFactory(7)
        val SYNC_API = ServiceFactory(8)
        val SEARCH_STORE = ServiceFactory(9)
    }
}
