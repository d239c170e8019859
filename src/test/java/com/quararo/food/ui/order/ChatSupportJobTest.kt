package com.quararo.food.ui.order

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.quararo.food.FoodApplication
import com.quararo.food.R
import app.chat.online
import app.chat.startChatServer
import app.chat.stopChatServer
import com.quararo.food.chatserver.ChatServer
import com.quararo.food.data.repository.OrderRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ChatActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import socket.SocketConnection

/**
 * The food screens' "chat support" entry points, with the chat SDK started against the chat server replacement:
 * each opens the chat screen with the question that it asks about (order help's, reached from the tracking screen, with the question and the order).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class ChatSupportJobTest : OrderJobBase() {

    companion object {
        lateinit var chat: ChatServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            chat = startChatServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = stopChatServer(chat)
    }

    @get:Rule
    override val rule = createEmptyComposeRule()

    @After
    fun closeChat() = SocketConnection.disconnect()

    /** Starts the app once the chat SDK has read its configuration and opened the visitor's socket, online. */
    private fun launchWithChat() {
        val app = ApplicationProvider.getApplicationContext<FoodApplication>()
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
        val prefs = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE)
        val end = System.currentTimeMillis() + 30_000
        while (prefs.getString("conversation_title", null) == null || prefs.getString("annonid", null)?.let(chat::isConnected) != true) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the chat SDK's start" }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        online(app)
        launch()
    }

    /** The question of the chat screen that the last tap opened. */
    private fun openedChatQuestion(): String {
        val opened: Intent = shadowOf(activity).nextStartedActivity!!
        assertEquals(ChatActivity::class.java.name, opened.component!!.className)
        return opened.getStringExtra("question")!!
    }

    @Test
    fun aCancelledOrdersSheetAndItsDetailsOpenTheChatOnTheOrder() {
        backend.setStepMillis(TrackJobTest.HOLD)
        signInWithCart("i-sr-dal-makhani" to 1)
        val orderId = placeOrder()
        runBlocking { GlobalContext.get().get<OrderRepository>().orderCancel(orderId) }
        launchWithChat()
        // home's order row of the cancelled order opens its sheet, whose chat support asks about the order
        tap("See More")
        tap(text(R.string.chat_support))
        assertEquals("\n Order Id : $orderId", openedChatQuestion())
        // the sheet's order details (the rating screen) has chat support too
        tap(text(R.string.order_details))
        waitFor(text(R.string.view_refunds))
        tap(text(R.string.chat_support).uppercase(), substring = false)
        assertEquals("\n Order Id : $orderId", openedChatQuestion())
    }

    @Test
    fun theTrackingScreensChatSupportOpensOrderHelpWhoseChatAsksTheQuestion() {
        backend.setStepMillis(TrackJobTest.STEP)
        signInWithCart("i-sr-dal-makhani" to 1)
        placeOrder()
        Thread.sleep(TrackJobTest.STEP + TrackJobTest.STEP / 2)
        backend.setStepMillis(TrackJobTest.HOLD)
        launchWithChat()
        tap("My Orders")
        tap(text(R.string.track_order).uppercase())
        waitFor(text(R.string.order_tracking))
        scrollTo(text(R.string.chat_support))
        tap(text(R.string.chat_support).uppercase())
        tap("Can I cancel my order?")
        tap(text(R.string.chat).uppercase(), substring = false)
        val question = openedChatQuestion()
        assertTrue(question, question.startsWith("Issue : Can I cancel my order?\n Order Id : ") && question.endsWith("\n Outlet Name : Spice Route"))
    }

    @Test
    fun theProfilesToolTipAsksSupportToChangeThePhoneNumber() {
        signIn(phone = "9870000001")
        launchWithChat()
        tap("Profile")
        tap(text(R.string.your_profile))
        // the info button beside the phone number shows the tool-tip
        rule.waitUntil(30_000) { rule.onAllNodes(iconButtonWithoutLabel).fetchSemanticsNodes().isNotEmpty() }
        letClicksThrough()
        rule.onAllNodes(iconButtonWithoutLabel).onFirst().performClick()
        tap(text(R.string.contact_support).uppercase())
        assertEquals("Issue : i want to change my phone number", openedChatQuestion())
    }
}
