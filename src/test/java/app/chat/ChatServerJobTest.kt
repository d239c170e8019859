/*
 * Drives the chat SDK end to end against the chat server replacement that ChatJobBase starts once
 * per class. Every test here therefore shares one server, and any setting a test changes on it (a
 * department's availability, refused messages, an unpublished article) is put back in a finally
 * block or right after use. Each test starts the SDK with startChatSdk and usually calls online so
 * the chat sees internet. It then goes through the app's contract (startChat, showAllConversation,
 * openArticle) or opens a conversation with openConversation and has the server accept it. Polling
 * with waitFor while the main looper idles, the tests check what the server recorded, what the
 * database and LiveChatUtil hold, and what the views show. The private helpers choose,
 * startedForResult, sendPreview and sentAttachment carry the attach flow from the chooser to the
 * attachment stored on the server.
 */
package app.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.articles.ArticleBaseFragment
import app.chat2.ImageViewerFragment
import java.time.Duration
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.api.ChatApi
import app.conversation.sync.ConversationManager
import app.dispatch.TextViewUtils
import app.livechat.push.ChatDatabase
import app.messages.MessageStatus
import app.model.MessageType
import common.getKnowledgeBaseRepository
import com.quararo.food.FoodApplication
import com.quararo.food.chatserver.ChatServer
import com.quararo.food.contracts.SalesIqContract
import com.quararo.food.utilis.manager.SalesIqManager
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ArticlesActivity
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.ui.activities.SalesIQActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import socket.SocketConnection
import tasks.CancelWaitingChatThread
import tasks.EndChatThread
import translation.TranslationConsentThread
import app.visitor.ProactiveQuestionTask
import app.visitor.VisitorFeedbackJob
import app.visitor.VisitorFeedbackTask

/**
 * The chat SDK's network side as FoodApplication starts it, against the chat server replacement: the app's
 * configuration is read and the visitor's socket opened at the start; a conversation is opened, a text sent, the
 * operator's reply comes over the socket into the messages table with its "receivelivechat" broadcast, the
 * history is fetched and the operator's end of the chat is stored; the chat screen opens from order help and starts the
 * conversation with the order's question; in the chat screen a text is sent, the operator's typing and reply show and a
 * draft stays; help and support lists the visitor's conversations and opens one; an article that help and support asks for is read from the server, shown on its screen and liked (one the server does not know gives the screen's failure message); the articles list shows the categories, a category's articles and sub-categories, searches and opens an article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class)
class ChatServerJobTest : ChatJobBase() {

    /**
     * The bytes of the picked file: PickedFiles reports their size as the file's _size, the
     * content resolver serves them for the picked URI, and the server's copy and the opened file
     * are compared to them byte for byte.
     */
    companion object {
        val RECEIPT = "%PDF-1.4 receipt of order 1042".toByteArray()
    }

    /**
     * The second department is offline only while the SDK starts, so the configuration read at the
     * start sees a single online department and the question goes straight to it. The try/finally
     * puts the department back even if the start times out, because the server outlives this test.
     */
    @Test
    fun theChatOpensFromOrderHelpWithItsQuestionAndStartsTheConversation() {
        server.setDepartmentAvailable("102502000000002013", false)
        val app = try { startChatSdk() } finally { server.setDepartmentAvailable("102502000000002013", true) }
        // The chat checks for a network with internet before it opens; without this call startChat
        // would not reach the chat screen.
        online(app)
        val heard = mutableListOf<String?>()
        // The receiver is registered before startChat so that the "refreshchat" broadcast for the
        // new chat cannot arrive unheard. Each broadcast is kept as "message:chid", the form
        // checked at the wait for the started chat.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                heard.add(intent.getStringExtra("message") + ":" + intent.getStringExtra("chid"))
            }
        }, IntentFilter("receivelivechat"))
        // the order's help screen asks for a chat about the order
        val help = open(ComponentActivity::class.java).get()
        // The issue, order id and outlet name end up in the question's text, which the list shows
        // as "Order Id : ORD-7" once the conversation starts.
        SalesIqManager.INSTANCE.contract!!.startChat("Late delivery", "ORD-7", "Spice Hub", "7", "DELIVERED")
        // The chat screen is opened with the very intent that order help started, so its extras
        // reach ChatActivity as they would on a device.
        val opened = shadowOf(help).nextStartedActivity!!
        assertEquals(ChatActivity::class.java.name, opened.component!!.className)
        val screen = open(ChatActivity::class.java, opened).get()
        // with one department online, the question goes to it: the conversation starts on the server
        waitFor("the conversation") { server.conversations().any { it.get("question").asString.contains("ORD-7") } }
        // single() fails if two conversations on the shared server hold "ORD-7"; each test uses
        // its own order id and question so that the lookup stays unique.
        val chatId = server.conversations().single { it.get("question").asString.contains("ORD-7") }.get("chat_id").asString
        // The broadcast comes only once the app has stored the started chat, so the department
        // name read next comes from the stored chat.
        waitFor("the started chat in the app") { "refreshchat:$chatId" in heard }
        assertEquals("Orders and delivery", LiveChatUtil.getChat(chatId)!!.departmentName)
        waitFor("the question in the list") { texts(screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!).any { it.contains("Order Id : ORD-7") } }
    }

    @Test
    fun inTheChatScreenATextIsSentTheOperatorTypesAndAnswersAndADraftStays() {
        val app = startChatSdk()
        online(app)
        // openConversation is a suspending helper, so the test blocks on it; it returns the chat
        // id that the server gave.
        val chatId = runBlocking { openConversation(app, "ack-7", "Can I change the address?") }
        server.acceptChat(chatId, "Priya")
        // The screen is opened only after the stored chat reaches status 2 (what the test waits
        // for as accepted), so it opens on a chat with an operator.
        waitFor("the accepted chat") { LiveChatUtil.getChat(chatId)?.status == 2 }
        // The intent is kept so that the same chat can be reopened after the screen is destroyed,
        // to check the draft.
        val opened = Intent(app, ChatActivity::class.java).putExtra("chid", chatId)
        // The controller itself is kept, not just the activity, so the test can pause, stop and
        // destroy the screen later to trigger the draft's save.
        val screen = open(ChatActivity::class.java, opened)
        val input = screen.get().findViewById<EditText>(R.id.siq_msg_input)!!
        val messages = screen.get().findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        waitFor("the history") { texts(messages).any { it.contains("Can I change the address?") } }
        input.setText("To flat 4B, please")
        screen.get().findViewById<View>(R.id.siq_send_layout)!!.performClick()
        // The server records each message as JSON with the text under message.text; the wait ends
        // once the typed text is among them.
        waitFor("the text on the server") { server.messagesReceived(chatId).any { it.getAsJsonObject("message").get("text").asString == "To flat 4B, please" } }
        // the operator types, then answers
        server.typing(chatId, true)
        // The typing frame shows as the toolbar's subtitle; the check after the reply asserts that
        // the reply clears it back to null.
        waitFor("the typing") { screen.get().mToolbar.subtitle == app.getString(R.string.livechat_messages_operator_typing) }
        val replyId = server.sendOperatorMessage(chatId, "Done, flat 4B")
        waitFor("the reply in the list") { texts(messages).any { it.contains("Done, flat 4B") } }
        assertEquals(null, screen.get().mToolbar.subtitle)
        // newest at the bottom (the reversed list's start)
        assertEquals(listOf("Done, flat 4B", "To flat 4B, please", "Can I change the address?"), shown(messages).mapNotNull { it?.message })
        // the visitor has read the reply, and the operator the visitor's text
        waitFor("the read receipt") { server.readReceipts().any { it.get("message_id").asString == replyId } }
        // what is typed and not sent stays when the screen is left
        input.setText("And no onions")
        // Leaving the screen is what stores the unsent input as the chat's draft. The controller
        // also stays in the base class's screens list; its tearDown wraps each close in
        // runCatching, so closing it twice does not fail.
        screen.pause().stop().destroy()
        waitFor("the draft") { LiveChatUtil.getChat(chatId)?.draft == "And no onions" }
        val again = open(ChatActivity::class.java, opened).get()
        waitFor("the draft in the input") { again.findViewById<EditText>(R.id.siq_msg_input)!!.text.toString() == "And no onions" }
        // On the reopened screen the visitor's own text has to carry isRead, set from the
        // operator's read receipt.
        waitFor("the text read by the operator") { shown(again.findViewById(R.id.siq_chatmessagesrecylerview)!!).any { it?.message == "To flat 4B, please" && it.isRead == true } }
    }

    @Test
    fun theOperatorsJoinAndATransferToAnotherOperatorShowAsInfoRows() {
        val app = startChatSdk()
        val (screen, chatId) = acceptedChatScreen(app, "ack-39", "Where is my rider?")
        val messages = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        // The operator's acceptance shows as an info row in the message list, not only in the
        // toolbar.
        waitFor("the join") { texts(messages).contains("Priya joined the chat") }
        // handed on to another department, the chat stays with its operator and shows no queue position
        server.transfer(chatId, "102502000000002013")
        waitFor("the transfer") { texts(messages).contains("Priya transferred the chat to Payments and refunds") }
        assertEquals(listOf(2, false, "Priya"), LiveChatUtil.getChat(chatId)!!.let { listOf(it.status, it.canShowQueueLayout(), screen.mToolbar.title?.toString()) })
        // A second acceptChat on the transferred chat stands for another operator taking the
        // transfer; the toolbar title then changes to the new operator's name.
        server.acceptChat(chatId, "Ravi")
        waitFor("the acceptance") { texts(messages).contains("Ravi accepted the transfer") && screen.mToolbar.title?.toString() == "Ravi" }
    }

    @Test
    fun aMessageThatFailedIsCopiedResentOrDeleted() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-8", "Is the order packed?")
        val input = screen.findViewById<EditText>(R.id.siq_msg_input)!!
        val messages = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        // Only the rows that the RecyclerView has laid out are searched, so a row scrolled off
        // screen counts as absent.
        fun row(text: String) = (0 until messages.childCount).map { messages.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
        // Reads the stored messages fresh on each call and returns the status of the first one
        // containing the text, or null once no stored message holds it (as after a delete).
        fun status(text: String) = runBlocking { TextViewUtils.getMessageRepository(app).getDatabase().getMessages(chatId, null).data!! }
            .firstOrNull { it.message!!.contains(text) }?.status
        // The server refuses messages only for the send. The finally block turns refusing off even
        // if the wait times out, so the resend and later tests reach a working server.
        fun fail(text: String) {
            server.setRefusingMessages(true)
            try {
                input.setText(text)
                screen.findViewById<View>(R.id.siq_send_layout)!!.performClick()
                // Both the stored status (Failure) and a visible row are required, because the
                // options dialog is opened by tapping that row.
                waitFor("the failure of $text") { status(text) == MessageStatus.Failure.ordinal && row(text) != null }
            } finally {
                server.setRefusingMessages(false)
            }
        }
        // A tap on a failed message's row opens a dialog of options; the option is chosen by its
        // view id in the latest dialog shown.
        fun choose(text: String, action: Int) {
            row(text)!!.performClick()
            waitFor("the message's options") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(action)!!.performClick()
        }
        // the server is down: the text fails; it is copied, then deleted
        fail("Leave it at the door")
        choose("Leave it at the door", R.id.siq_copy_layout)
        // Copy puts the message's text on the system clipboard as the primary clip's first item.
        assertEquals("Leave it at the door", app.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        choose("Leave it at the door", R.id.siq_delete_layout)
        // Delete removes the message from the database and from the list, so both checks must see
        // it gone.
        waitFor("the deleted text") { status("Leave it at the door") == null && row("Leave it at the door") == null }
        // another one fails and is resent once the server is back
        fail("Ring the bell")
        // The server accepts messages again here, so the resend reaches it and the stored status
        // moves from Failure to Sent.
        choose("Ring the bell", R.id.siq_resend_layout)
        waitFor("the resent text") { server.messagesReceived(chatId).any { it.getAsJsonObject("message").get("text").asString == "Ring the bell" } }
        waitFor("its sent status") { status("Ring the bell") == MessageStatus.Sent.ordinal }
    }

    /** A document picker's files, as a picked file's content URI reaches the app: its name, size and type. */
    class PickedFiles : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * Every URI under this provider is typed as a PDF, which is the MIME type the opened
         * file's intent is later checked against.
         */
        override fun getType(uri: android.net.Uri) = "application/pdf"
        /**
         * Any query whose columns go beyond _size and _display_name gets an empty cursor. A query
         * for those two gets one row, with RECEIPT's size and the URI's last path segment as the
         * name.
         */
        override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): android.database.Cursor =
            android.database.MatrixCursor(projection).apply {
                if (projection!!.all { it == "_size" || it == "_display_name" }) addRow(projection.map { if (it == "_size") RECEIPT.size.toLong() else uri.lastPathSegment })
            }
        /**
         * The picked files are read-only: an insert returns no URI, and updates and deletes report
         * zero rows.
         */
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aPickedFileIsPreviewedAndSentToTheChat() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-9", "Can I send the receipt?")
        // The chooser option is matched by its string, so the test picks the share-file entry
        // whatever its place in the list.
        choose(screen, R.string.livechat_messages_option_sharefile)
        // The picker's intent is kept so that the result below goes back to the screen with the
        // request it made.
        val picker = startedForResult(screen, "the file picker")
        // the visitor picks receipt.pdf
        val picked = android.net.Uri.parse("content://com.quararo.food.picked/receipt.pdf")
        // The provider is registered under the authority of the picked URI, so name and size
        // queries for it reach PickedFiles.
        Robolectric.setupContentProvider(PickedFiles::class.java, "com.quararo.food.picked")
        // Robolectric's content resolver does not serve file content by itself; this supplier
        // hands RECEIPT's bytes to whoever opens the picked URI.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { RECEIPT.inputStream() }
        // The result carries the picked URI as its data, as a document picker returns it; the
        // screen then shows its preview window.
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        sendPreview(screen)
        val attachment = sentAttachment(chatId, "the file on the server")
        assertEquals("receipt.pdf", attachment.get("fileName").asString)
        // server.file looks the upload up by the attachment's URL, and its bytes must equal
        // RECEIPT exactly.
        assertTrue(RECEIPT.contentEquals(server.file(attachment.get("url").asString)!!))
        // its row opens the file
        val list = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        // Finds the TextView that names the file and walks up its parents to the file container,
        // which is the view that takes the tap.
        fun fileRow(list: RecyclerView) = findViews(list).firstOrNull { it.id == R.id.siq_file_name && (it as TextView).text == "receipt.pdf" }?.let { findParent(it, R.id.siq_file_container) }
        waitFor("the file's row") { fileRow(list) != null }
        fileRow(list)!!.performClick()
        var opened: Intent? = null
        // nextStartedActivity hands each started intent out once, so it is captured inside the
        // wait rather than read again afterwards.
        waitFor("the opened file") { shadowOf(screen).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("application/pdf", opened!!.type)
        // The opened intent's URI must give back the same bytes, whether it points at the file the
        // app kept or at a copy of it.
        assertTrue(RECEIPT.contentEquals(app.contentResolver.openInputStream(opened!!.data!!)!!.readBytes()))
        // read again from the server (the chat reopened), its row downloads the file, then opens it
        val again = chatScreen(app, chatId)
        val rows = again.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        fun rowAgain() = fileRow(rows)
        waitFor("the file's row offering its download") { rowAgain()?.findViewById<View>(R.id.siq_file_action_container)?.visibility == View.VISIBLE }
        // The history has to hold the file message once, not once from the send and again from the
        // server's history.
        assertEquals(1, shown(rows).count { it?.attachment?.fileName == "receipt.pdf" })
        // The first tap downloads the file, and the row's icon container shows once it has
        // arrived. Only the second tap opens the file.
        rowAgain()!!.performClick()
        waitFor("the downloaded file") { rowAgain()?.findViewById<View>(R.id.siq_file_icon_container)?.visibility == View.VISIBLE }
        rowAgain()!!.performClick()
        waitFor("the downloaded file opened") { shadowOf(again).nextStartedActivity?.also { opened = it } != null }
        assertTrue(RECEIPT.contentEquals(app.contentResolver.openInputStream(opened!!.data!!)!!.readBytes()))
    }


    /** The attachment of the first file the visitor sent in [chatId], once it is on the server. */
    private fun sentAttachment(chatId: String, what: String): com.google.gson.JsonObject {
        // Waits for any message with an attachment; first() then takes the earliest one the server
        // received in this chat.
        waitFor(what) { server.messagesReceived(chatId).any { it.has("attachment") } }
        return server.messagesReceived(chatId).first { it.has("attachment") }.getAsJsonObject("attachment")
    }

    /** Taps the attach button and, in its chooser, the option [option]. */
    private fun choose(screen: ChatActivity, option: Int) {
        // The attach button opens its options as a dialog, read through ShadowDialog's latest
        // dialog.
        screen.findViewById<View>(R.id.siq_action_layout)!!.performClick()
        waitFor("the chooser") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Idling lets the dialog lay out its items before their TextViews are collected.
        shadowOf(Looper.getMainLooper()).idle()
        // The label's parent row is what is clicked, not the TextView itself; the label is matched
        // against the screen's own string for the option.
        val choices = findViews(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>()
        (choices.first { it.text == screen.getString(option) }.parent as View).performClick()
    }

    /** The next screen that [screen] started for a result ([what] it is). */
    private fun startedForResult(screen: ChatActivity, what: String): org.robolectric.shadows.ShadowActivity.IntentForResult {
        // nextStartedActivityForResult hands each started request out once, so it is captured
        // inside the wait and returned afterwards.
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor(what) { shadowOf(screen).nextStartedActivityForResult?.also { started = it } != null }
        return started!!
    }

    /** Sends what the preview window (over the chat screen) shows. */
    private fun sendPreview(screen: ChatActivity) {
        // The preview is added as a window through the WindowManager, outside the activity's view
        // tree, so the views of the shadow window manager are searched instead.
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(screen.getSystemService(android.view.WindowManager::class.java))
        waitFor("the preview") { windows.views.any { it.findViewById<View>(R.id.siq_imagepreview_send_layout) != null } }
        // Taps send in the first window that contains the preview's send layout.
        windows.views.first { it.findViewById<View>(R.id.siq_imagepreview_send_layout) != null }.findViewById<View>(R.id.siq_imagepreview_send_layout)!!.performClick()
    }

    @Test
    fun aScreenshotOfTheChatIsPreviewedAndSent() {
        // Taking a screenshot needs no other app: the chooser option goes straight to the preview
        // window.
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-11", "The app shows an error")
        choose(screen, R.string.livechat_messages_option_takescreenshot)
        sendPreview(screen)
        val attachment = sentAttachment(chatId, "the screenshot on the server")
        // Only the image MIME prefix and a non-empty upload are checked, since the captured pixels
        // are not known in advance.
        assertTrue(attachment.get("type").asString.startsWith("image/"))
        assertTrue(server.file(attachment.get("url").asString)!!.isNotEmpty())
    }

    @Test
    fun aVoiceNoteIsRecordedWhileTheMicIsHeldAndSent() {
        val app = startChatSdk()
        online(app)
        // RECORD_AUDIO is granted before the chat screen opens, so holding the mic starts a
        // recording without a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val (screen, chatId) = acceptedChatScreen(app, "ack-12", "Can you hear me?")
        // with the input blank, the send button is the mic: held for two seconds, then let go
        val mic = screen.findViewById<View>(R.id.siq_send_layout)!!
        // With the input empty, the send layout acts as the mic. The touch goes down at time 0 and
        // up at 2,000 ms.
        mic.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Advancing the main looper's clock by two seconds runs whatever the screen schedules
        // while the mic is held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        mic.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2_000, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0))
        // The voice note reaches the server as a message whose type is "audio".
        waitFor("the voice note on the server") { server.messagesReceived(chatId).any { it.get("type").asString == "audio" } }
        // its row plays it
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2_000, 0) }
        val list = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        waitFor("the voice note's row") { findViews(list).any { it.id == R.id.siq_audio_play_pause && it.visibility == View.VISIBLE } }
        findViews(list).first { it.id == R.id.siq_audio_play_button }.performClick()
        // The first tap on the play button has to set d_2.a, and the second tap has to clear it
        // again.
        waitFor("the voice note playing") { com.zoho.livechat.android.utils.d_2.a != null }
        findViews(list).first { it.id == R.id.siq_audio_play_button }.performClick()
        waitFor("the voice note paused") { com.zoho.livechat.android.utils.d_2.a == null }
    }

    @Test
    fun aCameraPhotoIsSentToTheChat() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-10", "Here is the damaged box")
        choose(screen, R.string.livechat_messages_option_takephoto)
        val camera = startedForResult(screen, "the camera")
        // The camera is started with the image-capture action, and the app passes the output URI
        // in EXTRA_OUTPUT.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // the camera writes its photo where the app asked
        val photo = "a photo of the damaged box".toByteArray()
        val output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri::class.java)!!
        // The output URI belongs to the app's file provider, whose files are written under
        // chat_files in filesDir; the photo is written there as the camera would.
        assertEquals("com.quararo.food.siqfileprovider", output.authority)
        java.io.File(app.filesDir, "chat_files/" + output.lastPathSegment).writeBytes(photo)
        // The result carries no data, as a camera with EXTRA_OUTPUT returns it; the app reads the
        // photo from the location it asked for.
        shadowOf(screen).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null)
        val attachment = sentAttachment(chatId, "the photo on the server")
        assertEquals("image/jpeg", attachment.get("type").asString)
        assertTrue(photo.contentEquals(server.file(attachment.get("url").asString)!!))
        // the sent photo opens in the image viewer
        val messages = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        // The photo's container counts only once it has a click listener, which is when the sent
        // photo can be opened.
        fun sentPhoto() = findViews(messages).firstOrNull { it.id == R.id.siq_imageparent && it.hasOnClickListeners() }
        waitFor("the sent photo's row") { sentPhoto() != null }
        sentPhoto()!!.performClick()
        // The viewer is looked up by its class name as the fragment tag. The wait needs its view
        // created and its pager holding exactly one image.
        waitFor("the image viewer with the photo") {
            (screen.supportFragmentManager.findFragmentByTag(ImageViewerFragment::class.java.name) as? ImageViewerFragment)?.takeIf { it.view != null }?.imagePager?.adapter?.count == 1
        }
        // the viewer saves it to the device's pictures
        val viewer = screen.supportFragmentManager.findFragmentByTag(ImageViewerFragment::class.java.name) as ImageViewerFragment
        viewer.toolbar.menu.performIdentifierAction(R.id.download_image, 0)
        // The shadow content resolver records each insert; only those into the external images
        // table count as a saved photo.
        fun saved() = shadowOf(app.contentResolver).insertStatements.filter { it.uri == android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        waitFor("the saved photo") { saved().isNotEmpty() }
        // The saved image goes to the Pictures directory under the file name that the viewer
        // holds.
        assertEquals(android.os.Environment.DIRECTORY_PICTURES, saved().single().contentValues.getAsString(android.provider.MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(viewer.fileName, saved().single().contentValues.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME))
        // read back from the history (the chat reopened), the photo is downloaded from its row
        val again = chatScreen(app, chatId)
        val rows = again.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        fun photoAction() = findViews(rows).firstOrNull { it.id == R.id.siq_imgactionimage }
        waitFor("the photo's download") { photoAction()?.visibility == View.VISIBLE }
        findViews(rows).first { it.id == R.id.siq_imageparent }.performClick()
        waitFor("the downloaded photo") { photoAction()?.visibility == View.GONE }
    }

    @Test
    fun aLongChatOpensOnItsNewestPageWithALoadMoreRow() {
        val app = startChatSdk()
        online(app)
        val chatId = runBlocking { openConversation(app, "ack-13", "Where is my order?") }
        server.acceptChat(chatId, "Priya")
        waitFor("the accepted chat") { LiveChatUtil.getChat(chatId)?.status == 2 }
        // 105 operator messages go out; only the last one's id is kept, to wait for the newest.
        val newest = (1..105).map { server.sendOperatorMessage(chatId, "Update $it") }.last()
        // the socket's frames are all stored before the screen opens
        waitFor("the newest over the socket") { runBlocking { TextViewUtils.getMessageRepository(app).getDatabase().getMessage(chatId, null, null, newest).data } != null }
        val screen = chatScreen(app, chatId)
        val list = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!
        fun shown() = shown(list)
        // the server's newest page (the older messages dropped), with the load-more row at its top
        waitFor("the newest page") { shown().any { it?.message == "Update 105" } && shown().lastOrNull() == null }
        // The page holds 99 of the 105 updates. Update 105 comes first in the list, and Update 1
        // is among those left behind the load-more row.
        assertTrue(shown().none { it?.message == "Update 1" })
        assertEquals(99, shown().count { it?.message?.startsWith("Update ") == true })
        // the newest message is drawn at the bottom (index 0 of the reversed list)
        assertEquals("Update 105", shown().firstNotNullOf { it }.message)
        // the load-more row fetches what is older than the oldest message shown
        list.scrollToPosition(shown().lastIndex)
        waitFor("the load-more row") { list.findViewHolderForAdapterPosition(shown().lastIndex) is app.chat.cards.LoadMoreViewHolder }
        (list.findViewHolderForAdapterPosition(shown().lastIndex) as app.chat.cards.LoadMoreViewHolder).loadMoreText.performClick()
        // The load-more row fetches messages older than the oldest one shown, until Update 1
        // arrives.
        waitFor("the older messages") { shown().any { it?.message == "Update 1" } }
        // The last non-null entry in newest-first order is the oldest message, which has to be the
        // chat's question.
        assertEquals("Where is my order?", shown().last { it != null }!!.message)
    }

    @Test
    fun helpAndSupportListsTheVisitorsConversationsAndOpensOne() {
        val app = startChatSdk()
        val chatId = runBlocking { openConversation(app, "ack-6", "Was my refund sent?") }
        server.acceptChat(chatId, "Priya")
        // The wait needs both status 2 and a chat that no longer shows a queue, so the row is
        // checked as an active chat and not as a waiting one.
        waitFor("the connected chat out of the queue") { LiveChatUtil.getChat(chatId)?.let { it.status == 2 && !it.canShowQueue() } == true }
        server.sendOperatorMessage(chatId, "Yes, it was sent today")
        // One operator message on a chat whose screen is closed counts as one unread message.
        waitFor("the unread reply") { LiveChatUtil.getChat(chatId)?.unreadCount == 1 }
        // another chat waits in the queue
        val waiting = runBlocking { openConversation(app, "ack-14", "Is the outlet open?") }
        waitFor("the waiting chat's place") { LiveChatUtil.getChat(waiting)?.queuePosition?.let { it > 0 } == true }
        // help and support's "active conversation thread"
        SalesIqManager.INSTANCE.contract!!.showAllConversation()
        val screen = open(SalesIQActivity::class.java, shadowOf(app).nextStartedActivity!!).get()
        val list = screen.findViewById<RecyclerView>(R.id.siq_conversation_view)!!
        // the open chat shows its last message
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Yes, it was sent today" in texts(it) }
        waitFor("the conversation in the list") { row() != null }
        // Formatting the queue-position string with an empty argument gives its fixed text; no
        // text in the accepted chat's row may start with it.
        assertTrue(texts(row()!!).none { it.startsWith(app.getString(R.string.livechat_conversation_subtitle_queue_position, "")) })
        // its unread reply is counted on it; the waiting chat shows its place in the queue
        assertEquals(View.VISIBLE, row()!!.findViewById<TextView>(R.id.siq_conversation_badge)!!.also { assertEquals("1", it.text.toString()) }.visibility)
        val waitingRow = (0 until list.childCount).map { list.getChildAt(it) }.first { "Is the outlet open?" in texts(it) }
        // The position is padded to two digits, so position 3 shows as "03". The row's texts are
        // the assertion's message, to help when it fails.
        assertTrue(texts(waitingRow).toString(), texts(waitingRow).any { it.contains(app.getString(R.string.livechat_conversation_subtitle_queue_position, "%02d".format(LiveChatUtil.getChat(waiting)!!.queuePosition))) })
        // the toolbar's search keeps the chats whose question holds what is typed; none matching shows the search's empty state
        val search = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.siq_salesiq_toolbar)!!.menu.findItem(R.id.action_search)!!
        // The search lives in the toolbar's menu as an action view; expanding it creates the
        // SearchView.
        search.expandActionView()
        val searchView = search.actionView as androidx.appcompat.widget.SearchView
        searchView.setQuery("refund", false)
        // "refund" appears only in the first chat's question, so the list narrows to that one row.
        waitFor("the search's result") { list.childCount == 1 && row() != null }
        searchView.setQuery("pizza", false)
        waitFor("the search's empty state") { screen.findViewById<TextView>(R.id.siq_empty_state_text)!!.text.toString() == app.getString(R.string.livechat_conversation_search_emptystate) }
        // Collapsing the search brings back both chats, including the waiting one.
        search.collapseActionView()
        waitFor("the whole list again") { row() != null && (0 until list.childCount).any { "Is the outlet open?" in texts(list.getChildAt(it)) } }
        // tapping it opens the chat screen on it
        row()!!.performClick()
        // The intent for the tapped row carries that chat's id as "chid".
        waitFor("the chat screen") { shadowOf(screen).nextStartedActivity?.also { assertEquals(chatId, it.getStringExtra("chid")) } != null }
        // the new-chat button opens the chat screen on a new chat
        online(app)
        screen.findViewById<View>(R.id.siq_fab_layout)!!.also { assertEquals(View.VISIBLE, it.visibility) }.performClick()
        // A new chat opens under "temp_chid", the same temporary id that openConversation stores
        // before the server gives the real one.
        assertEquals("temp_chid", shadowOf(screen).nextStartedActivity!!.getStringExtra("chid"))
    }

    @Test
    fun anArticleOfHelpAndSupportIsReadFromTheServerAndOpened() {
        val app = startChatSdk()
        val failures = mutableListOf<Any?>()
        // Failures reach the callback; an article the server returns starts the article screen
        // from the application context.
        SalesIqManager.INSTANCE.contract!!.openArticle(SalesIqContract.Article.ARTICLE_FAQ) { failures.add(it) }
        var opened: Intent? = null
        waitFor("the article screen") { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(SalesIqContract.Article.ARTICLE_FAQ.id, opened!!.getStringExtra("article_id"))
        assertEquals(emptyList<Any?>(), failures)
        // The article has been stored in the knowledge base before its screen opens, so the title
        // shown can be compared to the stored one.
        val stored = runBlocking { getKnowledgeBaseRepository(app).dataSource().getArticleById(SalesIqContract.Article.ARTICLE_FAQ.id) }
        assertTrue(stored!!.content!!.isNotEmpty())

        // the article screen shows it, and the visitor finds it helpful
        val screen = open(ArticlesActivity::class.java, opened).get()
        val title = screen.findViewById<TextView>(R.id.siq_article_title)!!
        waitFor("the article's title") { title.text.toString() == stored.title }
        screen.findViewById<View>(R.id.siq_article_like)!!.performClick()
        // The like is sent to the server as a vote recorded as "liked" for the article's id.
        waitFor("the like") { server.votes().any { it.get("article_id").asString == stored.id && it.get("vote").asString == "liked" } }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.siq_article_feedback_thanks)!!.visibility)
        // the article's links: a web page opens outside the article, a phone number with the phone's app
        val content = screen.findViewById<android.webkit.WebView>(R.id.siq_article_content)!!
        val links = shadowOf(content).webViewClient
        // Returning true means the article does not load the link itself: the web page goes to an
        // outside screen as a view intent.
        assertTrue(links.shouldOverrideUrlLoading(content, "https://food.example/help/refunds"))
        assertEquals("https://food.example/help/refunds", shadowOf(screen).nextStartedActivity!!.dataString)
        // A tel: link is handled the same way and opens the phone's app on that number.
        assertTrue(links.shouldOverrideUrlLoading(content, "tel:+911234567890"))
        assertEquals("tel:+911234567890", shadowOf(screen).nextStartedActivity!!.dataString)

        // an article that the server no longer knows gives the screen its failure message
        server.setArticlePublished(SalesIqContract.Article.ARTICLE_GENERAL_ISSUES.id, false)
        SalesIqManager.INSTANCE.contract!!.openArticle(SalesIqContract.Article.ARTICLE_GENERAL_ISSUES) { failures.add(it) }
        waitFor("the failure") { failures.isNotEmpty() }
        server.setArticlePublished(SalesIqContract.Article.ARTICLE_GENERAL_ISSUES.id, true)
        // The single failure's text has to name the article's id.
        assertTrue(failures.single().toString().contains(SalesIqContract.Article.ARTICLE_GENERAL_ISSUES.id))
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // in the visitor's language, the article is read in its translation
        app.getSharedPreferences("siq_session", Context.MODE_PRIVATE).edit().putString("language", "hi").commit()
        SalesIqManager.INSTANCE.contract!!.openArticle(SalesIqContract.Article.ARTICLE_GENERAL_ISSUES) { failures.add(it) }
        waitFor("the translated article's screen") { shadowOf(app).nextStartedActivity != null }
        val translated = runBlocking { getKnowledgeBaseRepository(app).dataSource().getArticleById(SalesIqContract.Article.ARTICLE_GENERAL_ISSUES.id) }
        // The stored title has to be the translated title the server holds for this article.
        assertEquals("ऑर्डर से जुड़ी आम समस्याएँ", translated!!.title)
    }

    @Test
    fun theArticlesListShowsCategoriesAndArticlesSearchesAndOpensOne() {
        val app = startChatSdk()
        val screen = open(ArticlesActivity::class.java, Intent(app, ArticlesActivity::class.java)).get()
        // The articles screen holds a single fragment, ArticleBaseFragment, whose inner articles
        // fragment owns the list.
        val base = screen.supportFragmentManager.fragments.single() as ArticleBaseFragment
        fun list() = base.articlesFragment!!.requireView().findViewById<RecyclerView>(R.id.siq_articles_list)!!
        // Every laid-out row is cast to TextView, so the lists checked here must hold plain title
        // rows only.
        fun titles() = (0 until list().childCount).map { (list().getChildAt(it) as TextView).text.toString() }
        fun click(title: String) = (0 until list().childCount).map { list().getChildAt(it) }.first { (it as TextView).text == title }.performClick()
        // The top level shows both categories but not the sub-category, which appears only inside
        // its parent.
        waitFor("the top categories") { titles().containsAll(listOf("Orders and delivery", "Payments and refunds")) && "Late or missing orders" !in titles() }
        click("Orders and delivery")
        // Opening a category shows its articles; its sub-categories sit behind a separate button.
        waitFor("the category's articles") { titles() == listOf("General issues with an order") }
        base.articlesFragment!!.requireView().findViewById<View>(R.id.siq_sub_categories_button)!!.performClick()
        waitFor("its sub-categories") { titles() == listOf("Late or missing orders") }
        assertTrue(base.isMenuEnabled)
        waitFor("the top list again") { "Payments and refunds" in titles() }
        // the search runs once typing pauses
        base.articlesFragment!!.requireView().findViewById<EditText>(R.id.siq_articles_search)!!.setText("coupon")
        // Advancing the clock by 600 ms gets past the pause after typing, so the search runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor("the search's results") { titles() == listOf("Applying a coupon") }
        click("Applying a coupon")
        waitFor("the article") { screen.findViewById<TextView>(R.id.siq_article_title)?.text?.toString() == "Applying a coupon" }
        screen.findViewById<View>(R.id.siq_article_dislike)!!.performClick()
        // The dislike is recorded against the id of the coupon article, as "disliked".
        waitFor("the dislike") { server.votes().any { it.get("article_id").asString == "102502000000024005" && it.get("vote").asString == "disliked" } }
        // back on the list, with the search cleared, the article shows as recently viewed
        assertTrue(base.isMenuEnabled)
        // The clock is advanced before and after the search is cleared, so both the earlier text
        // and the empty query pass the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        base.articlesFragment!!.requireView().findViewById<EditText>(R.id.siq_articles_search)!!.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The last two rows are the recently-viewed heading and the coupon article that was just
        // opened.
        waitFor("the recently viewed") { titles().takeLast(2) == listOf(app.getString(R.string.articles_recent_viewed), "Applying a coupon") }
    }

    @Test
    fun aConversationRunsThroughTheServerAndTheSocket() = runBlocking {
        val app = startChatSdk()
        val prefs = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE)
        // These flags come from the configuration that the SDK read from the server at its start.
        assertTrue(LiveChatUtil.isAppEnabled() && LiveChatUtil.isChatEnabled() && LiveChatUtil.isEmbedAllowed())
        assertEquals("foodapp", LiveChatUtil.getScreenName())
        val visitor = prefs.getString("annonid", null)!!
        // The visitor's name is committed synchronously before the conversation is opened.
        prefs.edit().putString("livechatname", "Ann").commit()

        // open a conversation with the visitor's question
        val repository = TextViewUtils.getMessageRepository(app)
        val chatId = openConversation(app, "ack-1", "Where is my order?")
        // The chat's visitorid is what sendMessage and fetchMessages take as the conversation id.
        val conversationId = LiveChatUtil.getChat(chatId)!!.visitorid
        assertEquals("Where is my order?", server.conversation(chatId)!!.get("question").asString)

        // send a text
        repository.sendMessage(null, chatId, conversationId, "c1", "It is late", MessageType.Text, null, null, null, null, false)
        // sendMessage is awaited, so the server already holds both the question and the text, in
        // the order they were sent.
        assertEquals(listOf("Where is my order?", "It is late"), server.messagesReceived(chatId).map { it.getAsJsonObject("message").get("text").asString })

        // the operator accepts and answers over the socket
        val heard = mutableListOf<String?>()
        // The receiver is registered before the operator acts, so the "refreshchat" broadcast for
        // this chat is heard.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                heard.add(intent.getStringExtra("message") + ":" + intent.getStringExtra("chid"))
            }
        }, IntentFilter("receivelivechat"))
        server.acceptChat(chatId, "Priya")
        val replyId = server.sendOperatorMessage(chatId, "On its way, 5 minutes")
        // The reply is looked up by the id that the server returned for it once the socket frame
        // has been stored.
        waitFor("the operator's reply") { runBlocking { repository.getDatabase().getMessage(chatId, null, null, replyId).data } != null }
        waitFor("the chat's refresh") { "refreshchat:$chatId" in heard }
        val reply = repository.getDatabase().getMessage(chatId, null, null, replyId).data!!
        assertTrue(reply.message!!.contains("On its way, 5 minutes"))

        // the history: the question, the text and the reply
        val history = repository.fetchMessages(visitor, conversationId, chatId, null, null, null, false, true, false)
        assertTrue(history.isSuccess)
        val texts = repository.getDatabase().getMessages(chatId, null).data!!.map { it.message }
        // Stored messages are matched with contains, since a stored message can hold JSON around
        // its text (the question is stored as {"text": ...}).
        assertTrue(texts.toString(), listOf("Where is my order?", "It is late", "On its way, 5 minutes").all { t -> texts.any { it!!.contains(t) } })

        // the operator ends the chat: its "chat" frame sets the conversation's status
        server.endChat(chatId)
        // Ending on the server reaches the app as a frame that sets the stored chat's status to 4.
        waitFor("the ended chat") { LiveChatUtil.getChat(chatId)?.status == 4 }
    }

    @Test
    fun theOperatorsEditOfTheVisitorsDetailsIsStoredAndTheNameSentBack() = runBlocking {
        val app = startChatSdk()
        val prefs = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE)
        val chatId = openConversation(app, "ack-5", "Do you deliver to Baner?")
        server.sendVisitorData(chatId, "Ann Lee", "ann@example.com", "+91 98765 43210")
        // Name, e-mail and phone arrive together, so once the phone is stored, the name and e-mail
        // are checked straight away.
        waitFor("the visitor's details") { prefs.getString("livechatphone", null) == "+91 98765 43210" }
        assertEquals(listOf("Ann Lee", "ann@example.com"), listOf("livechatname", "livechatemail").map { prefs.getString(it, null) })
        // The server's conversation carries the edited name, which is the name the app sent back.
        assertEquals("Ann Lee", server.conversation(chatId)!!.get("name").asString)
    }

    @Test
    fun aProactiveQuestionReachesTheServer() {
        startChatSdk()
        // The task runs on its own thread; join() waits for it to finish, so the server already
        // holds the question when it is read.
        ProactiveQuestionTask("conv-9", "Any vegan dishes?", LiveChatUtil.getSID(), "chat-9", 1).apply { start(); join() }
        val question = server.proactiveQuestions().single()
        // The mode goes over as a number and is compared as its string form.
        assertEquals(listOf("conv-9", "Any vegan dishes?", "chat-9", "1"), listOf("conversation_id", "question", "chat_id", "mode").map { question.get(it).asString })
    }

    @Test
    fun theVisitorCancelsOrEndsChatsRatesThemAndAnswersTheTranslationConsent() = runBlocking {
        val app = startChatSdk()
        val waiting = openConversation(app, "ack-2", "Can I add a drink?")
        val ended = openConversation(app, "ack-3", "Is the shop open?")
        val waitingId = LiveChatUtil.getChat(waiting)!!.visitorid
        val endedId = LiveChatUtil.getChat(ended)!!.visitorid
        // the last chat in the queue is cancelled first, so that no queue frame follows
        CancelWaitingChatThread().apply { visitorId = endedId; start(); join() }
        // The waiting chat is ended by the visitor; the server then records each chat's ended_by
        // as "visitor" or "visitor_cancelled".
        EndChatThread(waitingId, false).apply { start(); join() }
        for (chatId in listOf(waiting, ended)) {
            assertEquals(4, LiveChatUtil.getChat(chatId)!!.status)
            // Both sides have to agree: the local chat and the server's conversation each end at
            // status 4.
            assertEquals(4, server.conversation(chatId)!!.get("status").asInt)
        }
        assertEquals(listOf("visitor", "visitor_cancelled"), listOf(waiting, ended).map { server.conversation(it)!!.get("ended_by").asString })

        VisitorFeedbackTask().apply { chatId = waiting; visitorId = waitingId; message = "Quick answer"; ratingLabel = "happy"; start(); join() }
        assertEquals("happy:Quick answer", server.feedback().single().let { it.get("rating").asString + ":" + it.get("feedback").asString })
        var answered = false
        // The job's callback may run after join() returns, so the test waits for it before reading
        // the server's bot feedback.
        VisitorFeedbackJob().apply { visitorId = waitingId; chatId = waiting; questionId = "q7"; message = "like"; callback = { answered = true }; start(); join() }
        waitFor("the bot feedback's callback") { answered }
        assertEquals("q7", server.botFeedback().single().get("question_id").asString)
        TranslationConsentThread(waitingId, "Translate this chat?", false).apply { start(); join() }
        // The refused translation is recorded on the server as the string "false".
        assertEquals("false", server.translationConsents().single().get("consent").asString)

        // an end that the server refuses (a conversation it does not know) leaves the stored chat open
        ChatDatabase.syncConversation(SalesIQChat("ack-4", "chat-4", "unknown-conversation", 2_000L, 3))
        EndChatThread("unknown-conversation", false).apply { start(); join() }
        // The server refuses the end, and the stored chat keeps status 3.
        assertEquals(3, LiveChatUtil.getChat("chat-4")!!.status)
    }
}

/** Starts the chat server replacement and points the chat SDK at it. */
internal fun startChatServer(): ChatServer = ChatServer.start(0).also {
    // ChatApi.baseUrl is cleared and the server's address is put in the chat.server.url property,
    // so the SDK does not keep an address from an earlier class.
    ChatApi.baseUrl = null
    System.setProperty("chat.server.url", it.baseUrl())
}

internal fun stopChatServer(server: ChatServer) {
    // The property is cleared before the server stops, so the next class's startChatServer sets it
    // afresh.
    System.clearProperty("chat.server.url")
    server.stop()
}

/** Gives the device a network with internet, which the chat checks before it opens. */
internal fun online(app: Context) {
    // Gives the active network the internet capability; this is the check the chat makes before it
    // opens.
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    })
}
