// Stand-in for the chat SDK's register of running file uploads: written from its callers in the tree
// (app.messages.MessageRepository registers the job of a resent file message under "chatId_messageId" and removes
// the entry once the message is sent).
package com.zoho.livechat.android.utils

import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

object UploadManager {
    @JvmField
    val uploadJobs: MutableMap<String, Job> = ConcurrentHashMap()
}
