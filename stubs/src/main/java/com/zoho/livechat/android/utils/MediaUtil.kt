// Stand-in for the chat SDK's media helper (com.zoho.livechat.android.utils.MediaUtil): written from its callers in the
// tree (the chat screen's camera, file and voice-note attachments).
package com.zoho.livechat.android.utils

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import com.zoho.livechat.android.provider.MobilistenInitProvider

object MediaUtil {
    /** The MIME type of the file at [uri]: the content resolver's for a content uri, else its extension's; null when unknown. */
    @JvmStatic
    fun getFileType(uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            MobilistenInitProvider.application()?.contentResolver?.getType(uri)?.let { return it }
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
}
