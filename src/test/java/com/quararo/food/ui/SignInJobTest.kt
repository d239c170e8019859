/*
 * Robolectric UI tests of boarding: typing a number, asking for an OTP, typing the code the test
 * backend issued and, for a new number, filling in the account details; plus the privacy-policy
 * link and a guest signing in from the profile. Before each test the instrumentation is put in
 * touch mode; each test clears the location state, launches, then drives the screens through
 * enterNumberAndOtp. Outcomes are checked on FoodSharedPrefUtil.isLoggedIn, FoodUserManager and
 * the intents the app starts. Native graphics mode gives real text layout, which the link test
 * needs to find where the policy words are drawn.
 */
package com.quararo.food.ui

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.network.entity.api.ExploreApiRequest
import com.quararo.food.data.network.entity.api.SendOtpApiRequest
import com.quararo.food.data.network.entity.api.SignupLoginRequest
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Sign-in and sign-up on the boarding screen: number, OTP, and for a new user the account details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInJobTest : FoodJobTest() {

    /**
     * The empty rule starts no activity; each test launches after preparing its state.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Format arguments fill placeholders, e.g. creating_account_with with "+91 9000000001".
     */
    private fun text(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    /** A phone is used by touch, so no view takes focus by itself (Robolectric starts out of touch mode). */
    @Before
    fun useByTouch() = InstrumentationRegistry.getInstrumentation().setInTouchMode(true)

    private fun startApp() {
        // Places are cleared before launch, so after sign-in the app asks for a location and the
        // tests can wait for where_you_at.
        forgetPlaces()
        launch()
    }

    /** As in a fresh process, no place is chosen or found yet: the managers are objects that outlive a test. */
    private fun forgetPlaces() {
        for (name in listOf("currentSelectedAddress", "currentGpsAddress"))
            // These are static fields written by reflection; a renamed field makes
            // getDeclaredField throw.
            FoodUserManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        LocationManager._addressLiveData.value = null
    }

    @Test
    fun aNewNumberSignsUpWithTheOtpAndTheAccountDetails() {
        startApp()
        enterNumberAndOtp("9000000001", text(R.string.proceed))
        // The account-details screen is recognised by its heading carrying the country code and
        // number.
        waitShown(text(R.string.creating_account_with, "+91 9000000001"))
        // A mistyped referral code is refused by the backend and then cleared
        rule.onNodeWithText(text(R.string.referral_code)).performTextInput("ABCDEF")
        waitShown("This referral code is not valid")
        // The field is found by its content, and clearing it keeps the refused code out of the
        // sign-up.
        rule.onNode(hasSetTextAction() and hasText("ABCDEF")).performTextClearance()
        rule.onNodeWithText(text(R.string.name)).performTextInput("Asha Rao")
        rule.onNodeWithText(text(R.string.email)).performTextInput("asha@example.com")
        letClicksThrough()
        // The capitalised proceed text can appear on more than one clickable node; the last in
        // tree order is tapped.
        rule.onAllNodes(hasText(text(R.string.proceed).uppercase()) and hasClickAction()).onLast().performClick()
        waitShown(text(R.string.where_you_at))
        assertTrue(FoodSharedPrefUtil.isLoggedIn)
        assertEquals("9000000001", FoodUserManager.phoneNo)
    }

    @Test
    fun aKnownNumberSkipsTheAccountDetails() {
        // The number is registered through the repository without telling FoodUserManager, so the
        // app still starts on boarding while the backend already knows the user.
        runBlocking {
            val auth = GlobalContext.get().get<AuthRepository>()
            val otp = (auth.sendOtp(SendOtpApiRequest("9000000003", "+91", "device-2"), false) as Either.Right).response
            auth.loginOrSignup(SignupLoginRequest(backend.lastOtp("9000000003")), otp.userExists, otp.token!!)
        }
        startApp()
        enterNumberAndOtp("9000000003", text(R.string.proceed))
        // A known user goes straight to the location prompt, with no account-details screen.
        waitShown(text(R.string.where_you_at))
        assertTrue(FoodSharedPrefUtil.isLoggedIn)
    }

    @Test
    fun thePrivacyPolicyLinkOpensThePolicyPage() {
        startApp()
        val policy = text(R.string.privacy_policy)
        val link = rule.onNodeWithText(policy, substring = true)
        // GetTextLayoutResult fills the list with the node's text layout; its first entry gives
        // per-character boxes.
        val layout = mutableListOf<TextLayoutResult>().also { link.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0]
        // The tap lands on the centre of the policy words' second character, e.g. offset 31 if
        // they start at 30, which stays inside the link even at the span's edge.
        link.performTouchInput { click(layout.getBoundingBox(layout.layoutInput.text.indexOf(policy) + 1).center) }
        rule.waitForIdle()
        // The link's view intent is recorded on the application's shadow, not on an activity.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<FoodApplication>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://app.example/privacy-policy", opened.dataString)
    }

    @Test
    fun aGuestSignsInFromProfileAfterBrowsing() {
        runBlocking {
            val guest = GlobalContext.get().get<AuthRepository>().explore(ExploreApiRequest())
            // explore yields a guest session, and proceedWithSkip enters the app as a user who
            // skipped sign-in.
            FoodUserManager.proceedWithSkip((guest as Either.Right).response)
        }
        forgetPlaces()
        // A chosen location lets launch reach home, where the Profile control is.
        FoodUserManager.updateCurrentSelectedLocation(Address(city = "Bengaluru", lat = 12.9352, long = 77.6245, addressId = ""))
        launch()
        waitShown("Profile")
        letClicksThrough()
        rule.onAllNodes(hasText("Profile") and hasClickAction()).onLast().performClick()
        waitShown(text(R.string.login_or_signup).uppercase())
        letClicksThrough()
        rule.onNode(hasText(text(R.string.login_or_signup).uppercase()) and hasClickAction()).performClick()
        // From the profile the OTP is requested with the get_otp button instead of proceed.
        enterNumberAndOtp("9000000002", text(R.string.get_otp))
        waitShown(text(R.string.creating_account_with, "+91 9000000002"))
        rule.onNodeWithText(text(R.string.name)).performTextInput("Ravi Kumar")
        rule.onNodeWithText(text(R.string.email)).performTextInput("ravi@example.com")
        letClicksThrough()
        rule.onAllNodes(hasText(text(R.string.proceed).uppercase()) and hasClickAction()).onLast().performClick()
        // Signing up from the profile returns to the profile, shown by its manage-addresses entry,
        // not to the location prompt.
        waitShown(text(R.string.manage_addresses))
        assertTrue(FoodSharedPrefUtil.isLoggedIn)
    }

    @Test
    fun aWrongOtpIsRefusedOnTheSheet() {
        startApp()
        // The code typed always differs from the issued one: "0000" becomes "1111" and any other
        // code becomes "0000".
        enterNumberAndOtp("9000000004", text(R.string.proceed)) { if (it == "0000") "1111" else "0000" }
        waitShown("Incorrect OTP")
        // The OTP sheet is still showing after the refusal.
        assertTrue(rule.onAllNodes(hasText(text(R.string.enter_otp_sent_to))).fetchSemanticsNodes().isNotEmpty())
        assertFalse(FoodSharedPrefUtil.isLoggedIn)
    }

    /** Types the number, asks for the OTP with the given button and types the code the backend issued (or [typed] from it). */
    private fun enterNumberAndOtp(phone: String, button: String, typed: (String) -> String = { it }) {
        // Before the OTP field appears, the number field is the only editable node.
        rule.onNode(hasSetTextAction()).performTextInput(phone)
        letClicksThrough()
        rule.onNode(hasText(button.uppercase()) and hasClickAction()).performClick()
        // A second editable node means the OTP field has appeared.
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        // The OTP field is the editable node whose text does not contain the phone number; lastOtp
        // is read only after the code has been requested.
        rule.onNode(hasSetTextAction() and hasText(phone, substring = true).not()).performTextInput(typed(backend.lastOtp(phone)))
    }

    /**
     * Unlike the other files' helpers, this wait prints nothing when it times out after 30
     * seconds.
     */
    private fun waitShown(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
}
