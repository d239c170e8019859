package app.flow

import app.chat.FileInfo
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * The image viewer's pages (kind 2) from a flow of a chat's image messages: those whose file is saved, as FileInfo
 * (name: message id, description: file name, size: server time, contentType: sender's name, file: the saved file).
 */
class FlowAdapter(private val source: Any, @Suppress("unused") private val kind: Int) : Flow<List<FileInfo>> {
    override suspend fun collect(collector: FlowCollector<List<FileInfo>>) {
        @Suppress("UNCHECKED_CAST")
        (source as Flow<List<Message>>).collect { messages ->
            collector.emit(messages.mapNotNull { message ->
                val file = message.extras?.localFilePath?.let { File(it) }?.takeIf { it.exists() } ?: return@mapNotNull null
                FileInfo().apply {
                    name = message.id
                    description = message.attachment?.fileName ?: file.name
                    size = message.serverTime
                    contentType = message.displayName
                    this.file = file
                }
            })
        }
    }
}
