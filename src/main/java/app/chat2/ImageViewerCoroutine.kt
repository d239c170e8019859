/*
 * Fetches the conversation's image messages for messageId. On success it collects the adapted flow
 * on IO and hands each value to ImageViewerContinuation. collectLatest cancels an unfinished
 * handler when a newer value arrives.
 */
package app.chat2

import app.flow.FlowAdapter
import app.model.MessageType
import com.zoho.livechat.android.modules.messages.ui.ImageViewerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

suspend fun ImageViewerCoroutine(model: ImageViewerViewModel,messageId: String){
    val f= model.fetcherHolder.value.fetchConversation(null, messageId, MessageType.Image)
    if(f.isSuccess){
        val flow=f.data!!
        FlowAdapter(flow, 2).flowOn(Dispatchers.IO).collectLatest { ImageViewerContinuation(model, null).invoke(it, null) }
    }
}
