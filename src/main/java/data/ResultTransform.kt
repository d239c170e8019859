package data

import app.messages.MessageRepository
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The transform ConversationFetcher applies to a successful fetch: the stored rows of [source] become
 * domain messages through the [repository]'s mapping, list by list as the flow emits. [kind] is the
 * tag ConversationFetcher passes with the arguments (2); the mapping does not use it. The argument
 * of [invoke] is the fetched data, which is [source] itself.
 */
internal class ResultTransform(
    private val source: Flow<List<MessageEntity>>,
    private val repository: MessageRepository,
    @Suppress("unused") private val kind: Int
) : (Any?) -> Flow<List<Message>> {

    override fun invoke(data: Any?): Flow<List<Message>> = source.map { repository.toMessages(it) }
}
