package app.chat

import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TextViewUtils
import app.messages.MessageStatus
import app.model.MessageType
import com.quararo.food.FoodApplication
import com.quararo.food.utilis.manager.SalesIqManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.Department
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.ui.activities.SalesIQActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Texts typed in a chat that help and support's new-chat button started: once the operator accepts, they reach the
 * server as texts (the first tap right after the accept too), one that failed is resent from its options, and the short
 * chat shows no load-more row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class)
class ChatTextJobTest : ChatJobBase() {

    @Test
    fun textsTypedAfterTheOperatorAcceptsAreSentAsTextsAndAFailedOneIsResent() {
        val app = startChatSdk()
        online(app)
        // help and support's new-chat button opens the chat screen on a new chat
        SalesIqManager.INSTANCE.contract!!.showAllConversation()
        val conversations = open(SalesIQActivity::class.java, shadowOf(app).nextStartedActivity!!).get()
        conversations.findViewById<View>(R.id.siq_fab_layout)!!.performClick()
        val screen = open(ChatActivity::class.java, shadowOf(conversations).nextStartedActivity!!).get()
        val input = screen.findViewById<EditText>(R.id.siq_msg_input)!!
        val list = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        fun send(text: String) {
            input.setText(text)
            screen.findViewById<View>(R.id.siq_send_layout)!!.performClick()
        }
        send("Do you have gluten-free bread?")
        // two departments are online: the visitor chooses one, and the conversation starts with the question
        waitFor("the departments") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val departments = findViews(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().single()
        departments.performItemClick(null, (0 until departments.count).first { (departments.adapter.getItem(it) as Department).name == "Orders and delivery" }, 0)
        waitFor("the conversation") { server.conversations().any { it.get("question").asString == "Do you have gluten-free bread?" } }
        val chatId = server.conversations().single { it.get("question").asString == "Do you have gluten-free bread?" }.get("chat_id").asString
        fun stored(text: String) = runBlocking { TextViewUtils.getMessageRepository(app).getDatabase().getMessages(chatId, null).data!! }
            .firstOrNull { it.message!!.contains(text) }
        fun received(text: String) = server.messagesReceived(chatId).any { it.getAsJsonObject("message").get("text").asString == text }
        // the operator accepts; the visitor sends at once
        server.acceptChat(chatId, "Priya")
        waitFor("the accepted chat") { LiveChatUtil.getChat(chatId)?.status == 2 }
        send("Hello")
        waitFor("the text on the server") { received("Hello") }
        assertEquals(MessageType.Text.stringValue, stored("Hello")!!.messageType)
        // the operator answers: three messages and nothing older to load
        server.sendOperatorMessage(chatId, "Yes, two kinds")
        waitFor("the reply in the list") { shown(list).any { it?.message == "Yes, two kinds" } && shown(list).any { it?.message == "Hello" } }
        assertTrue(shown(list).toString(), shown(list).none { it == null })
        // the server is down: the next text fails; it is resent from its options once the server is back
        server.setRefusingMessages(true)
        try {
            send("Two packets please")
            waitFor("the failure") { stored("Two packets please")?.status == MessageStatus.Failure.ordinal }
        } finally {
            server.setRefusingMessages(false)
        }
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains("Two packets please") }
        waitFor("the failed row") { row() != null }
        row()!!.performClick()
        waitFor("the message's options") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.siq_resend_layout)!!.performClick()
        waitFor("the resent text") { received("Two packets please") && stored("Two packets please")?.status == MessageStatus.Sent.ordinal }
        assertEquals(MessageType.Text.stringValue, stored("Two packets please")!!.messageType)
    }
}
