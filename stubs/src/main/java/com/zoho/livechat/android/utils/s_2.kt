// Stand-in for an R8-renamed file utility of the chat SDK (com.zoho.livechat.android.utils.s_2): written from its
// callers in the tree (messaging/MessageFactory.buildFileExtras).
package com.zoho.livechat.android.utils

import com.zoho.livechat.android.provider.MobilistenInitProvider
import java.io.File

object s_2 {
    /** The chat's file of this name in the app's files directory ("chat_files"), or null when it is not there. */
    fun getFileFromDisk(fileName: String?): File? {
        val application = MobilistenInitProvider.application ?: return null
        val file = File(File(application.filesDir, "chat_files"), fileName ?: return null)
        return if (file.exists()) file else null
    }
}
