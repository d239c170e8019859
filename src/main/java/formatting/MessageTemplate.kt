package formatting

import com.zoho.livechat.android.utils.LiveChatUtil

/** Fills the placeholders of a configured chat text (the waiting message) from the chat [chid]. */
object MessageTemplate {
    @JvmStatic
    fun replacePlaceholders(chid: String?, text: String): String {
        val chat = LiveChatUtil.getChat(chid)
        return text.replace("%visitor.name%", LiveChatUtil.getVisitorName() ?: "")
            .replace("%department.name%", chat?.departmentName ?: "")
            .replace("%attender.name%", chat?.attenderName ?: "")
    }
}
