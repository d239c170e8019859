/*
 * Builds, on each call, the object picked by a fixed index: JsonUtil.gson, a value store, a
 * conversation manager, the message repository, or one of the use cases built over the repository
 * returned by the provider. As a function type, an instance can be passed wherever a no-argument
 * factory is expected. Every branch except index 0 reaches the application through
 * AppContextProvider, whose result must be non-null or the call throws.
 */
package app.chat2

import app.context.AppContextProvider
import app.messages.MessageRepository
import app.messages.usecases.MessageRepoHolderE as ChatIdFinder
import app.messages.usecases.ConversationFetcher
import app.messages.usecases.MessageRepoHolderF as GetLastMessageUseCase
import app.messages.usecases.MessageDeleter
import app.messages.usecases.MessageRepoHolderB as MessageDetailsUseCase
import app.messages.usecases.MessageRepoHolderK as MessageQueueUseCase
import app.messages.usecases.MessageRepoHolderL as MessageRetryUseCase
import app.messages.usecases.MessageRepoHolderM as MessageSearchUseCase
import app.messages.usecases.MessageSender
import app.messages.usecases.MessageRepoHolderQ as MessageTransferUseCase
import app.messages.usecases.MessageUpdater
import app.messages.usecases.MessageRepoHolderG as MessagesCacheUseCase
import app.messages.usecases.MessageRepoHolderT as MessagesClearUseCase
import app.messages.usecases.MessageRepoHolderC as MessagesListUseCase
import app.messages.usecases.MessageRepoHolderH as MessagesLoadUseCase
import app.messages.usecases.MessageRepoHolderJ as MessagesMergeUseCase
import app.messages.usecases.MessageRepoHolderD as MessagesSyncUseCase
import app.messages.usecases.MessageRepoHolderA as SaveMessagesUseCase
import app.messages.usecases.MessageRepoHolderS as SetMessageTypingUseCase
import app.messages.usecases.MessageRepoHolderR as UpdateMessageStatusUseCase
import app.dispatch.TextViewUtils as RepositoryProvider
import app.conversation.sync.ConversationManager
import app.json.JsonUtil

// Creates the lazily provided instance selected by the index
internal class ServiceProvider<T>(
    private val index: Int
) : () -> T {
    /**
     * The cast is unchecked, so a wrong T for an index fails only where the result is used, not
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (index) {
        0 -> JsonUtil.gson
        1 -> RepositoryProvider.getValueStore(AppContextProvider.getApplication()!!)
        2 -> ConversationManager.getInstance(AppContextProvider.getApplication()!!)
        // Indexes 3, 4 and 12 all yield the repository itself rather than a use case.
        3, 12, 4 -> createRepository()
        5 -> SaveMessagesUseCase(chatRepository)
        6 -> MessagesListUseCase(chatRepository)
        7 -> MessageDetailsUseCase(chatRepository)
        8 -> GetLastMessageUseCase(chatRepository)
        9 -> MessagesSyncUseCase(chatRepository)
        10 -> ConversationFetcher(chatRepository)
        11 -> ChatIdFinder(chatRepository)
        13 -> MessagesCacheUseCase(chatRepository)
        14 -> MessagesLoadUseCase(chatRepository)
        15 -> MessagesMergeUseCase(chatRepository)
        16 -> MessageSender(chatRepository)
        17 -> MessageUpdater(chatRepository)
        18 -> MessageQueueUseCase(chatRepository)
        19 -> MessageRetryUseCase(chatRepository)
        20 -> MessageSearchUseCase(chatRepository)
        21 -> MessageTransferUseCase(chatRepository)
        22 -> MessageDeleter(chatRepository)
        23 -> UpdateMessageStatusUseCase(chatRepository)
        24 -> SetMessageTypingUseCase(chatRepository)
        else -> MessagesClearUseCase(chatRepository)
    } as T

    /**
     * Re-evaluated on every access, so each use case branch asks the provider again instead of
     * sharing a stored repository.
     */
    private val chatRepository: MessageRepository
        get() = createRepository()

    private fun createRepository(): MessageRepository = RepositoryProvider.getMessageRepository(
        AppContextProvider.getApplication()!!
    )

}
