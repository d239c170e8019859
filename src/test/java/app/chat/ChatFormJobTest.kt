package app.chat

import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TextViewUtils
import app.model.MessageType
import com.quararo.food.FoodApplication
import com.quararo.food.utilis.manager.SalesIqManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.k0_2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Order help's chat with the pre-chat form as shipped (a conversation form: name, e-mail, department): the order's
 * question goes on through the form, whose steps the visitor answers in the chat screen; with two departments online
 * the answers start the conversation, with none online the question is left as a message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class)
class ChatFormJobTest : ChatJobBase() {

    /** The chat screen that order help opens for [issue] on [orderId], as the food app calls it. */
    private fun orderHelpChat(app: FoodApplication, issue: String, orderId: String): ChatActivity {
        online(app)
        val help = open(ComponentActivity::class.java).get()
        SalesIqManager.INSTANCE.contract!!.startChat(issue, orderId, "Spice Hub", "7", "OUT_FOR_DELIVERY")
        return open(ChatActivity::class.java, shadowOf(help).nextStartedActivity!!).get()
    }

    /** Answers the form's [steps] (step to answer) as they follow the [shown] messages at the bottom, by typing each. */
    private fun answer(screen: ChatActivity, shown: MutableList<String>, steps: List<Pair<String, String>>) {
        val list = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        val input = screen.findViewById<EditText>(R.id.siq_msg_input)!!
        for ((step, answer) in steps) {
            shown += step
            waitFor("the step '$step' at the bottom") { shown(list).reversed().mapNotNull { it?.message } == shown && input.isEnabled }
            input.setText(answer)
            screen.findViewById<View>(R.id.siq_send_layout)!!.performClick()
            shown += answer
        }
    }

    @Test
    fun orderHelpsQuestionGoesOnThroughTheFormWhoseAnswersStartTheConversation() {
        val app = startChatSdk()
        val screen = orderHelpChat(app, "Late rider", "ORD-37")
        val question = "Issue : Late rider\n Order Id : ORD-37\n Outlet Name : Spice Hub"
        answer(screen, mutableListOf(question), listOf("Hi! What is your name?" to "Meera", "Which e-mail address can we reply to?" to "meera@example.com"))
        // the department step offers the online departments as chips: the visitor taps one
        val list = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        fun chip() = findViews(list).singleOrNull { it.id == R.id.siq_dept_suggestion_view && texts(it) == listOf("Payments and refunds") }
        waitFor("the department step's chips") { shown(list).firstOrNull()?.message == "What do you need help with?" && chip() != null }
        chip()!!.performClick()
        waitFor("the conversation") { server.conversations().any { it.get("question").asString == question } }
        val conversation = server.conversations().single { it.get("question").asString == question }
        assertNull("the form's pending step once the department is chosen", k0_2.n)
        assertEquals(listOf("Meera", "meera@example.com", "102502000000002013"), listOf("name", "email", "department_id").map { conversation.get(it).asString })
        assertEquals(
            listOf("visitor_name" to "Meera", "visitor_email" to "meera@example.com", "department" to "Payments and refunds"),
            server.formAnswers(LiveChatUtil.getAVUID()).map { it.get("field").asString to it.get("msg").asString }
        )
        // the question stays the chat's one question; the answers are the visitor's texts
        val chatId = conversation.get("chat_id").asString
        fun stored() = runBlocking { TextViewUtils.getMessageRepository(app).getDatabase().getMessages(chatId, null).data!! }
        waitFor("the chat's messages under its id") { stored().any { it.message!!.contains("Payments and refunds") } }
        fun typeOf(text: String) = stored().single { it.message!!.contains(text) }.messageType
        assertEquals(
            listOf(MessageType.Question, MessageType.Text, MessageType.Text, MessageType.Text).map { it.stringValue },
            listOf("ORD-37", "Meera", "meera@example.com", "Payments and refunds").map(::typeOf)
        )
    }

    @Test
    fun withNoDepartmentOnlineTheQuestionIsLeftAsAMessage() {
        val online = listOf("102502000000002011", "102502000000002013")
        online.forEach { server.setDepartmentAvailable(it, false) }
        val app = try { startChatSdk() } finally { online.forEach { server.setDepartmentAvailable(it, true) } }
        val screen = orderHelpChat(app, "Cold food", "ORD-38")
        val offline = LiveChatUtil.getOfflineMessage(app)!!
        waitFor("the offline message") { texts(screen.window.decorView).contains(offline) }
        val question = "Issue : Cold food\n Order Id : ORD-38\n Outlet Name : Spice Hub"
        answer(screen, mutableListOf(question), listOf("Hi! What is your name?" to "Meera", "Which e-mail address can we reply to?" to "meera@example.com"))
        // no department can take the chat: the server keeps the question as a message left with the visitor's details
        waitFor("the left message") { server.conversations().any { it.get("question").asString == question } }
        val left = server.conversations().single { it.get("question").asString == question }
        assertEquals(listOf("true", "left_message", "Meera", "meera@example.com"), listOf("left_message", "ended_by", "name", "email").map { left.get(it).asString })
        assertEquals(listOf(question), server.messagesReceived(left.get("chat_id").asString).map { it.getAsJsonObject("message").get("text").asString })
        assertEquals(listOf("Meera", "meera@example.com"), server.formAnswers(LiveChatUtil.getAVUID()).map { it.get("msg").asString })
        waitFor("the missed chat in the app") { LiveChatUtil.getChat(left.get("chat_id").asString)?.status == 3 }
        waitFor("the missed-chat notice") { texts(screen.window.decorView).contains(app.getString(R.string.livechat_messages_info_missedchat)) }
    }
}
