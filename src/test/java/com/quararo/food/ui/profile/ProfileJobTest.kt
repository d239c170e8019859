/*
 * Runs the profile tab's user jobs end to end. Each test signs in with a different phone number,
 * launches the app and works the screens through Compose semantics. Results are checked three
 * ways: on screen, in Robolectric shadows (started intents, toasts, clipboard), and by calling the
 * backend directly with the user's token. waitFor polls up to 30 s, tapText waits for a text and
 * clicks its first match, and tapMenu scrolls the profile's scrollable list before tapping.
 */
package com.quararo.food.ui.profile

import android.app.Application
import android.content.Context
import android.content.ClipboardManager
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.R
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The profile tab's jobs, driven as a signed-in user from home against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileJobTest : FoodJobTest() {

    /**
     * An empty rule starts no activity itself; it drives whatever activity launch() starts.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun text(id: Int) = activity.getString(id)

    /**
     * Fails with a timeout after 30 s. With substring set, the text only has to appear inside a
     * node's text.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(node: SemanticsNodeInteraction) {
        letClicksThrough()
        node.performClick()
        // Waiting for idle after the click lets the next lookup see the recomposed UI.
        rule.waitForIdle()
    }

    private fun tapText(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        // onFirst picks one node where a label shows more than once, rather than failing because
        // it is ambiguous.
        tap(rule.onAllNodesWithText(text, substring).onFirst())
    }

    /** Signs in, starts the app at home and opens the profile tab. */
    private fun openProfile(phone: String) {
        signIn(phone)
        launch()
        tapText("Profile")
        waitFor(text(R.string.your_profile), substring = true)
    }

    /** Scrolls the profile menu to an entry and taps it. */
    private fun tapMenu(id: Int) {
        // The node that can scroll to an index is taken as the menu list. onNode requires exactly
        // one such node on screen, or it throws.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex))
            .performScrollToNode(hasText(text(id), substring = true))
        tapText(text(id), substring = true)
    }

    /** A call to the backend under the signed-in user's token, for what a test sets up or checks. */
    private fun backendCall(method: String, path: String, body: String? = null, token: String = FoodUserManager.accessToken): JsonObject {
        // Unlike the GraphRoutesTest helper, the body is optional and the token can be overridden.
        val c = URL(backend.baseUrl() + "/suggestionv2/v2/native/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("x-access-token", token)
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // Error statuses are read from errorStream, so a rejected call still returns its JSON,
        // such as the 401 body checked after sign-out.
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JsonParser.parseString(stream.reader().readText()).asJsonObject
    }

    /** Places a paid order of one masala dosa from Dosa Corner and returns its id. */
    private fun placeOrder(): String {
        backendCall("POST", "cart", """{"item":{"itemId":"i-dc-masala","outletId":"o-dosa-jay","quantity":1}}""")
        val order = backendCall(
            "POST", "order/newOrder",
            """{"address":{"name":"Home","city":"Bengaluru","fullAddress":"80 Feet Road, Koramangala","longLat":{"coordinates":[77.6245,12.9352]}}}"""
        )
        // The new order's id is read from data.orderId of the response.
        return order.getAsJsonObject("data").get("orderId").asString
    }

    /**
     * The application's shadow is checked first, then the activity's. nextStartedActivity consumes
     * what it returns, so each call yields the next started intent, or null when nothing new was
     * started.
     */
    private fun startedIntent(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        ?: shadowOf(activity).nextStartedActivity

    @Test
    fun profileShowsTheSignedInUserAndItsMenu() {
        openProfile("9000000001")
        waitFor("9000000001")
        for (id in listOf(R.string.favourites, R.string.my_orders, R.string.my_refunds)) waitFor(text(id))
        // The version line is at the end of the menu; scrolling to it brings the log-out entry
        // into the composed range.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex))
            .performScrollToNode(hasText("Version : ", substring = true))
        waitFor(text(R.string.log_out))
    }

    @Test
    fun editProfileSavesTheNameAndEmail() {
        openProfile("9000000002")
        tapMenu(R.string.your_profile)
        waitFor(text(R.string.name))
        // The fields are located by their label text.
        rule.onNodeWithText(text(R.string.name)).performTextInput("Asha Rao")
        rule.onNodeWithText(text(R.string.email)).performTextInput("asha@example.com")
        rule.waitForIdle()
        // Button labels are matched in upper case, as they are displayed.
        tapText(text(R.string.save).uppercase())
        waitFor("Asha Rao")
        // Shows the save reached FoodUserManager, not only the screen.
        rule.waitUntil(30_000) { FoodUserManager.email == "asha@example.com" }
    }

    @Test
    fun favouritesListsTheSavedOutletAndRemovesIt() {
        signIn("9000000003")
        // The favourite is set through the backend before launch, so the first load of the
        // favourites list already includes the outlet.
        backendCall("POST", "account/favourites", """{"ids":["o-dosa-jay"],"isFav":true}""")
        launch()
        tapText("Profile")
        tapText(text(R.string.favourites))
        waitFor("Dosa Corner")
        tap(rule.onAllNodes(iconButtonWithoutLabel).onFirst())
        tapText(text(R.string.remove_to_favourites))
        // Each poll is a real backend request; it waits until the removal has reached the server.
        rule.waitUntil(30_000) { backendCall("GET", "account/favourites").getAsJsonArray("data").isEmpty }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Dosa Corner").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun helpAndSupportHandsArticlesAndChatToTheChatSdk() {
        openProfile("9000000004")
        tapMenu(R.string.help_support)
        // no chat server here: articles are off, and the failure reaches the screen's toast
        for (id in listOf(R.string.general_issues, R.string.faq)) {
            tapText(text(id))
            // Null shows the tap started no activity; the toast shows where the failure went
            // instead.
            assertNull(startedIntent())
            assertEquals("Articles are not enabled", ShadowToast.getTextOfLatestToast())
        }
        tapText(text(R.string.active_conversation_thread))
        // An active conversation opens the chat SDK's own activity, identified by its class name.
        assertEquals("com.zoho.livechat.android.ui.activities.SalesIQActivity", startedIntent()!!.component!!.className)
        waitFor(text(R.string.help_support))
        waitFor(text(R.string.have_issues_with_your_orders))
    }

    @Test
    fun orderHelpShowsTheFaqOfAnOrderAndCallsSupport() {
        signIn("9000000005")
        // Placed before launch so that the order picker lists Dosa Corner.
        placeOrder()
        launch()
        tapText("Profile")
        tapMenu(R.string.help_support)
        tapText(text(R.string.have_issues_with_your_orders))
        tapText("Dosa Corner")
        waitFor(text(R.string.help_and_support))
        tapText("Can I cancel my order?")
        waitFor("An order can be cancelled", substring = true)
        tapText(text(R.string.call_us).uppercase())
        // The call button must start a dial intent for the support number, not place a call.
        val dial = startedIntent()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:18004251234", dial.dataString)
        tapText(text(R.string.chat).uppercase())
        // Null shows the chat button started no activity.
        assertNull(startedIntent())
    }

    @Test
    fun referAndEarnCopiesAndSharesTheCode() {
        openProfile("9000000006")
        tapMenu(R.string.refer_earn_program)
        // The signed-in user's own code, which the screen must display.
        val code = FoodUserManager.referralCode!!
        waitFor(code)
        tap(rule.onAllNodes(iconButtonWithoutLabel).onFirst())
        // The copied text only has to contain the code; the test then checks that the shared text
        // is the same whole string.
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip.contains(code))
        assertEquals(text(R.string.referral_code_copied_to_clipboard), ShadowToast.getTextOfLatestToast())
        tapText(text(R.string.refer_now))
        val share = startedIntent()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals(clip, sent)
        // Waits until exactly two recorded backend events mention the code after the copy and the
        // share.
        rule.waitUntil(30_000) { backend.events().count { it.toString().contains(code) } == 2 }
    }

    @Test
    fun referAndEarnAppliesAFriendsCode() {
        signIn("9000000007")
        // The first user signs in only to obtain a code; openProfile then signs in the second
        // user, who applies it.
        val friendsCode = FoodUserManager.referralCode!!
        openProfile("9000000008")
        tapMenu(R.string.refer_earn_program)
        waitFor(text(R.string.already_have_a_code))
        rule.onNode(hasSetTextAction()).performTextInput(friendsCode)
        // Waits for an Apply button that is clickable and has no Disabled property. Tapping it
        // while it is still disabled would do nothing.
        rule.waitUntil(30_000) {
            rule.onAllNodes(hasText(text(R.string.apply).uppercase()) and SemanticsMatcher.keyIsDefined(SemanticsActions.OnClick))
                .fetchSemanticsNodes().any { SemanticsProperties.Disabled !in it.config }
        }
        tapText(text(R.string.apply).uppercase())
        // The code-entry section disappears once the code is accepted.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text(R.string.already_have_a_code)).fetchSemanticsNodes().isEmpty() }
        val ledger = backendCall("GET", "account/wallet/account/ledger?skip=0&limit=10").toString()
        assertTrue(ledger.contains("Joined with code $friendsCode"))
    }

    @Test
    fun refundsListTheRefundOfACancelledPaidOrder() {
        signIn("9000000009")
        val orderId = placeOrder()
        // Cancelled through the backend, so the app opens with a refund already existing.
        backendCall("POST", "order/order-cancel", """{"orderId":"$orderId"}""")
        launch()
        tapText("Profile")
        tapText(text(R.string.my_refunds))
        waitFor(text(R.string.refund_status))
        waitFor("Refund for order #", substring = true)
        waitFor("Refund initiated", substring = true)
        // The amount is read as a Double, so it is shown with its decimal part; for example 120 is
        // expected on screen as "₹ 120.0".
        val amount = backendCall("GET", "order/refunds?skip=0").getAsJsonArray("data")[0].asJsonObject.get("amount").asDouble
        waitFor("₹ $amount")
        tapText(text(R.string.view_details).uppercase())
        waitFor("Refund processing")
    }

    @Test
    fun aScratchCardIsScratchedRedeemedAndLeadsToTheWallet() {
        openProfile("9000000010")
        tapMenu(R.string.scratchcard_rewards)
        // Matches nodes inside a scrollable container, here the grid of cards.
        val inGrid = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex))
        rule.waitUntil(30_000) { rule.onAllNodes(hasClickAction() and inGrid).fetchSemanticsNodes().isNotEmpty() }
        tap(rule.onAllNodes(hasClickAction() and inGrid).onFirst())
        // Drags from the card's centre to twice its width and height, past its bottom-right
        // corner, over 500 ms, to scratch it.
        rule.onNode(isDialog()).performTouchInput {
            swipe(center, Offset(width * 2f, height * 2f), 500)
        }
        rule.waitUntil(30_000) {
            // The revealed reward shows in the grid after the dialog.
            rule.onAllNodes(hasText("You won 25 coins") and inGrid).fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(backendCall("GET", "account/wallet/account/ledger?skip=0&limit=10").toString().contains("Scratch card reward"))
        tapText(text(R.string.go_to_yumzy_coins_wallet).uppercase())
        waitFor(text(R.string.yumzy_coins_wallet))
        // The balance after the reward: 50 welcome coins plus 25 from the card gives 75.
        waitFor("75 ", substring = true)
    }

    @Test
    fun settingsOpenTheSystemSettingsAndDeleteAccount() {
        openProfile("9000000011")
        tapMenu(R.string.settings)
        tapText(text(R.string.notification_settings), substring = true)
        val notification = startedIntent()!!
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.action)
        // The intent must carry the app's own package, so the system opens this app's notification
        // settings.
        assertEquals(activity.packageName, notification.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        tapText(text(R.string.permissions), substring = true)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedIntent()!!.action)
        tapText(text(R.string.delete_account), substring = true)
        waitFor(text(R.string.delete_my_account).uppercase())
    }

    @Test
    fun deleteAccountWithAReasonAndOtpSignsOut() {
        openProfile("9000000012")
        val token = FoodUserManager.accessToken
        tapMenu(R.string.settings)
        tapText(text(R.string.delete_account), substring = true)
        // Picks the first reason listed in the app's resources, so the test follows whatever the
        // reason list contains.
        val reason = activity.resources.getStringArray(R.array.deleteAccountOption)[0]
        tapText(reason)
        tapText(text(R.string.delete_my_account).uppercase())
        tapText(text(R.string.yes_delete).uppercase())
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The OTP the backend last issued for this number, typed into the only text field.
        rule.onNode(hasSetTextAction()).performTextInput(backend.lastOtp("9000000012"))
        waitFor(text(R.string.enter_your_mobile_number))
        assertFalse(FoodSharedPrefUtil.isLoggedIn)
        // The token from before deletion is now rejected; the 401 comes back in the error body's
        // type field.
        assertEquals(401, backendCall("GET", "account/wallet/account/wallet", token = token).get("type").asInt)
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToSignIn() {
        openProfile("9000000013")
        val token = FoodUserManager.accessToken
        // the signed-in user is the chat's visitor until log-out
        val chatPrefs = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("siq_session", Context.MODE_PRIVATE)
        // Before log-out the chat session's cvuid is the user's id; after it, the same key must be
        // absent.
        assertEquals(FoodUserManager.user!!.userId, chatPrefs.getString("cvuid", null))
        tapMenu(R.string.log_out)
        tapText(text(R.string.logout).uppercase())
        waitFor(text(R.string.enter_your_mobile_number))
        assertFalse(FoodSharedPrefUtil.isLoggedIn)
        assertNull(chatPrefs.getString("cvuid", null))
        // Logging out must also make the backend reject the old token.
        assertEquals(401, backendCall("GET", "account/wallet/account/wallet", token = token).get("type").asInt)
    }
}
