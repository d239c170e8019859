package app.session

import android.app.Application
import android.content.Context

/** The visitor's session as the chat server knows it: the id its own messages are sent under ("annonid"). */
class AgentSessionStore(private val application: Application?) {
    fun getCurrentUserId(): String? =
        application?.getSharedPreferences("siq_session", Context.MODE_PRIVATE)?.getString("annonid", null)
}
