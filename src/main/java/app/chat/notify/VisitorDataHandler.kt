/*
 * Copies visitor name, email and phone from the VISITORDATA table inside msg into local storage,
 * each field only when present, and takes no lock.
 */
package app.chat.notify

import app.draft.requestVisitorData
import com.zoho.livechat.android.utils.PreferencesStore
import keys.PreferenceKey
import visitor.JsonParser as VisitorDetails
import java.util.Hashtable

internal class VisitorDataHandler(
    private val owner: ChatController,
    private val data: Hashtable<*, *>
) {
    suspend fun handle() {
        // If msg is not a Hashtable, all three fields are null and nothing is stored.
        data["msg"].let { msg ->
            val visitorData = (msg as? Hashtable<*, *>)?.get("VISITORDATA") as Hashtable<*, *>?
            val name = visitorData?.get("name")?.toString()
            val email = visitorData?.get("email")?.toString()
            val phone = visitorData?.get("phone")?.toString()

            if (name != null) {
                // The name is saved to preferences and, when the payload has a chid, passed with
                // that chat id to requestVisitorData.
                PreferencesStore.getInstance().put(PreferenceKey.VisitorName, name)
                if (data.containsKey("chid")) {
                    owner.getChatRepository().requestVisitorData(data["chid"].toString(), name)
                }
            }
            // Email and phone are handled independently, so a payload carrying only one of them
            // updates only that one.
            if (email != null) {
                VisitorDetails.setVisitorEmail(email)
            }
            if (phone != null) {
                VisitorDetails.setVisitorPhone(phone)
            }
        }
    }
}
