package app.chat.notify

import com.zoho.livechat.android.utils.PreferenceStore
import keys.PreferenceKey
import visitor.VisitorDetails
import java.util.Hashtable

internal class VisitorDataHandler(
    private val owner: ChatController,
    private val data: Hashtable<*, *>
) {
    suspend fun handle() {
        // This runs even when msg is absent. Every field is then null and nothing is stored.
        data["msg"].let { msg ->
            val visitorData = (msg as? Hashtable<*, *>)?.get("VISITORDATA") as Hashtable<*, *>?
            val name = visitorData?.get("name")?.toString()
            val email = visitorData?.get("email")?.toString()
            val phone = visitorData?.get("phone")?.toString()

            // The name is saved locally even without a chid. The server request needs the chid
            // key.
            if (name != null) {
                PreferenceStore.getInstance().put(PreferenceKey.VisitorName, name)
                if (data.containsKey("chid")) {
                    owner.conversationRepository.requestVisitorData(data["chid"].toString(), name)
                }
            }
            if (email != null) {
                VisitorDetails.setEmail(email)
            }
            if (phone != null) {
                VisitorDetails.setPhone(phone)
            }
        }
    }
}
