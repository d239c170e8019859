/*
 * Ends, cancels and reopens conversations from the chat screen and checks both the server
 * replacement's conversation and the app's stored chat. Ending goes through the toolbar menu's
 * item 2 and a confirmation dialog, each dialog taken as the latest one shown that differs from
 * the one before the step. The tests expect status 4 on both sides once a chat ends, 1 while it
 * waits and 2 once an operator has taken it. After an end the rating sheet shows, and it must be
 * answered or dismissed before the rest of the screen is used.
 */
package app.chat

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.quararo.food.FoodApplication
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The end of a chat from the chat screen's menu, as the visitor taps it, against the chat server replacement: a
 * connected chat is ended, rated and its transcript asked for by e-mail; a waiting chat is cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class)
class ChatEndJobTest : ChatJobBase() {

    /** The dialog that shows last, once it shows. */
    private fun dialog(what: String, previous: android.app.Dialog? = null): android.app.Dialog {
        // `!==` compares identity, so a dialog still showing from an earlier step is not taken
        // again; with no previous dialog, any showing one matches.
        waitFor(what) { ShadowDialog.getLatestDialog()?.let { it !== previous && it.isShowing } == true }
        return ShadowDialog.getLatestDialog()
    }

    /** Menu > End chat > End chat. */
    private fun endFromMenu(screen: ChatActivity) {
        // Kept so the confirmation waited for is a dialog that opened after the menu tap.
        val before = ShadowDialog.getLatestDialog()
        screen.mToolbar.menu.performIdentifierAction(2, 0)
        (dialog("the end chat confirmation", before) as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aConnectedChatIsEndedFromTheMenuRatedAndItsTranscriptSentByEmail() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-end-1", "Where is my biryani?")
        endFromMenu(screen)
        // The server's status is read first, as the app's stored chat changes only after the
        // server's end reaches it.
        waitFor("the end on the server") { server.conversation(chatId)!!.get("status").asInt == 4 }
        assertEquals("visitor", server.conversation(chatId)!!.get("ended_by").asString)
        waitFor("the ended chat") { LiveChatUtil.getChat(chatId)?.status == 4 }
        // the rating sheet follows: the happy face with a comment
        val sheet = dialog("the rating sheet")
        // The third face is expected to give the rating "happy" on the server and a rating of 3 on
        // the list's row.
        sheet.findViewById<View>(R.id.siq_feedback_star3)!!.performClick()
        sheet.findViewById<EditText>(R.id.siq_feedback_comment)!!.setText("Quick help")
        sheet.findViewById<View>(R.id.siq_feedback_submit)!!.performClick()
        waitFor("the feedback on the server") { server.feedback().any { it.get("chat_id").asString == chatId } }
        assertEquals("happy:Quick help", server.feedback().single { it.get("chat_id").asString == chatId }.let { it.get("rating").asString + ":" + it.get("feedback").asString })
        val list = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        waitFor("the rated row") { shown(list).any { it?.attachment?.rating == 3 } }
        // the transcript by e-mail from the ended chat's menu
        var before = ShadowDialog.getLatestDialog()
        // Item 1 of the ended chat's menu asks for the transcript by e-mail.
        screen.mToolbar.menu.performIdentifierAction(1, 0)
        val email = dialog("the e-mail dialog", before) as AlertDialog
        // single fails the test unless the dialog holds exactly one edit text.
        findViews(email.window!!.decorView).filterIsInstance<EditText>().single().setText("ann@example.com")
        // The confirmation must be a dialog other than the e-mail one just answered.
        before = email
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        (dialog("the e-mail confirmation", before) as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the transcript request") { server.transcriptRequests().any { it.get("chat_id").asString == chatId } }
        assertEquals("ann@example.com", server.transcriptRequests().single { it.get("chat_id").asString == chatId }.get("email").asString)
    }

    @Test
    fun aWaitingChatIsCancelledFromTheMenu() {
        val app = startChatSdk()
        online(app)
        val chatId = runBlocking { openConversation(app, "ack-end-2", "Can I pay by card?") }
        val screen = chatScreen(app, chatId)
        // A visitor id is needed before the cancel can reach the server, and item 2 must exist
        // before it is tapped.
        waitFor("the waiting chat's menu") { LiveChatUtil.getChat(chatId)?.visitorid != null && screen.mToolbar.menu.findItem(2) != null }
        endFromMenu(screen)
        waitFor("the cancel on the server") { server.conversation(chatId)!!.get("status").asInt == 4 }
        // A waiting chat ended from the menu is recorded as cancelled by the visitor, not as ended
        // by the visitor.
        assertEquals("visitor_cancelled", server.conversation(chatId)!!.get("ended_by").asString)
        // Item 2 leaves the menu once the chat is over.
        waitFor("the cancelled chat without its end chat item") { LiveChatUtil.getChat(chatId)?.status == 4 && screen.mToolbar.menu.findItem(2) == null }
    }

    @Test
    fun anEndedChatReopensWhenTheVisitorTypesInIt() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-end-3", "Is the shop open today?")
        // the operator ends the chat: the rating sheet shows, and the visitor closes it
        server.endChat(chatId)
        waitFor("the ended chat") { LiveChatUtil.getChat(chatId)?.status == 4 }
        dialog("the rating sheet").dismiss()
        screen.findViewById<EditText>(R.id.siq_msg_input)!!.setText("And tomorrow?")
        screen.findViewById<View>(R.id.siq_send_layout)!!.performClick()
        // Typing in the ended chat puts it back to waiting, status 1, with the new text as its
        // question.
        waitFor("the reopened chat on the server") { server.conversation(chatId)!!.get("status").asInt == 1 }
        assertEquals("And tomorrow?", server.conversation(chatId)!!.get("question").asString)
        waitFor("the chat waiting again in the app") { LiveChatUtil.getChat(chatId)?.status == 1 }
        waitFor("the question in the list") { texts(screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!).contains("And tomorrow?") }
        // an operator takes it again: the screen is titled with the operator's name
        server.acceptChat(chatId, "Ravi")
        // Once accepted again, the chat is connected, status 2, and the toolbar shows the
        // operator's name given to acceptChat.
        waitFor("the chat connected again") { LiveChatUtil.getChat(chatId)?.status == 2 && screen.mToolbar.title?.toString() == "Ravi" }
    }
}
