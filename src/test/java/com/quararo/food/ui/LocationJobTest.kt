/*
 * Robolectric UI tests that set the delivery location through the Compose screens: from a
 * simulated GPS fix, from a searched place pinned on the map, from a saved address, and by adding,
 * editing, picking and deleting an address on the profile. Each test first signs in through
 * AuthRepository with the location state cleared, then launches the app and only then drives the
 * screens, because launch reads that state. The click helper waits for exactly one matching
 * control and lets pending loads finish before it taps. Results are checked on
 * FoodUserManager.currentSelectedAddress, or on the addresses the repository returns.
 */
package com.quararo.food.ui

import android.Manifest
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager as SystemLocationManager
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.quararo.food.FoodApplication
import com.quararo.food.FoodJobTest
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.database.entity.AddressType
import com.quararo.food.data.network.entity.api.SendOtpApiRequest
import com.quararo.food.data.network.entity.api.SignupLoginRequest
import com.quararo.food.data.network.utils.Either
import com.quararo.food.data.repository.AuthRepository
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import android.location.Address as GeoAddress

/** Setting the delivery location: by GPS, by searching a place and pinning it on the map, or by a saved address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class, qualifiers = "w411dp-h891dp-xhdpi", shadows = [LocationJobTest.DeviceGeocoder::class])
class LocationJobTest : FoodJobTest() {

    /** The device's geocoder: every point lies on 80 Feet Road, Koramangala. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        /**
         * Stands in for the listener form of Geocoder.getFromLocation while this shadow is
         * configured, and answers on the calling thread with a single address whatever max asks
         * for.
         */
        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(listOf(GeoAddress(Locale.ENGLISH).apply {
                // The asked coordinates are echoed back, so the GPS test's 12.9352 latitude
                // survives the lookup; the tests expect the name "80 Feet Road" and the locality
                // "Koramangala" from these fields.
                latitude = lat; longitude = lng; featureName = "80 Feet Road"; subLocality = "Koramangala"
                locality = "Bengaluru"; adminArea = "Karnataka"; countryName = "India"; postalCode = "560034"
                setAddressLine(0, "80 Feet Road, Koramangala, Bengaluru 560034")
            }))
    }

    /**
     * The empty rule starts no activity of its own, so the test's launch() call decides when the
     * app starts, after sign-in and location state are prepared.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Matchers use the app's resource text, so a label change in the resources does not break the
     * lookups.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun theGpsFixBecomesTheDeliveryLocation() {
        signInWithoutLocation("9000000010")
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted and the fix is placed before launch so the app can read a
        // location as it starts; stamping the fix with the current wall and elapsed time makes it
        // a fresh fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(SystemLocationManager::class.java)).simulateLocation(Location(SystemLocationManager.GPS_PROVIDER).apply {
            latitude = 12.9352; longitude = 77.6245; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        launch()
        // Both fields are awaited because the reverse-geocoded GPS address and the selected
        // address can be set at different moments.
        settledUntil { FoodUserManager.currentSelectedAddress != null && FoodUserManager.currentGpsAddress != null }
        assertEquals("80 Feet Road", FoodUserManager.currentSelectedAddress!!.name)
        assertEquals(12.9352, FoodUserManager.currentGpsAddress!!.lat, 1e-6)
    }

    @Test
    fun aSearchedPlaceIsPinnedOnTheMapAndConfirmed() {
        signInWithoutLocation("9000000011")
        launch()
        // The screen shows this label in capitals, so the resource text is uppercased to match.
        click(text(R.string.enter_manually).uppercase())
        // The search screen has a single editable node here; onNode fails if none or several
        // match.
        rule.onNode(hasSetTextAction()).performTextInput("Forum")
        waitShown("Forum Mall")
        click("Forum Mall")
        waitShown(text(R.string.confirm_location).uppercase())
        click(text(R.string.confirm_location).uppercase())
        settledUntil { FoodUserManager.currentSelectedAddress != null }
        // The pinned point is reverse-geocoded by DeviceGeocoder, whose Koramangala value sits in
        // subLocality.
        assertEquals("Koramangala", FoodUserManager.currentSelectedAddress!!.locality)
    }

    @Test
    fun aSavedAddressIsPicked() {
        signInWithoutLocation("9000000012")
        runBlocking {
            // The OFFICE address is saved through the repository before launch, so the
            // saved-address list on the location screen already holds it.
            GlobalContext.get().get<AuthRepository>().addOrUpdateAddress(Address(
                city = "Bengaluru", fullAddress = "12B, Forum Mall, Koramangala", lat = 12.9346, long = 77.6113,
                name = "Forum Mall", locality = "Koramangala", addressType = AddressType.OFFICE, addressId = ""
            ).toApiModel(), false)
        }
        launch()
        click(text(R.string.enter_manually).uppercase())
        waitShown("12B, Forum Mall, Koramangala")
        // Substring match, because the row may show more text around the full address.
        click("12B, Forum Mall, Koramangala", substring = true)
        settledUntil { FoodUserManager.currentSelectedAddress != null }
        // The OFFICE type shows that the saved address was picked rather than a geocoded one.
        assertEquals(AddressType.OFFICE, FoodUserManager.currentSelectedAddress!!.addressType)
    }

    @Test
    fun addressesAreAddedEditedPickedAndDeleted() {
        signInWithoutLocation("9000000013")
        // With a location already chosen, launch reaches the screen with the Profile control that
        // openManageAddresses waits for.
        FoodUserManager.updateCurrentSelectedLocation(Address(
            city = "Bengaluru", fullAddress = "Forum Mall, Koramangala, Bengaluru", lat = 12.9346, long = 77.6113,
            name = "Forum Mall", locality = "Koramangala", addressId = ""
        ))
        launch()
        openManageAddresses()
        // Add: pin the chosen place, complete it as a home
        click(text(R.string.add_new_address))
        completeAddress(R.string.home, "12B")
        // singleOrNull is non-null only with exactly one saved address, so a duplicate created by
        // the save would keep the wait going until it times out.
        settledUntil { savedAddresses().singleOrNull()?.houseNum == "12B" }
        // Edit the flat number
        settledUntil { rule.onAllNodes(hasClickAction() and hasParent(hasText(text(R.string.home)))).fetchSemanticsNodes().isNotEmpty() }
        letClicksThrough()
        // The address card's clickable nodes sit under the node showing the Home label; the first
        // one opens the address again for editing.
        rule.onAllNodes(hasClickAction() and hasParent(hasText(text(R.string.home))))[0].performClick()
        waitShown(text(R.string.enter_complete_address).uppercase())
        // A null type taps no type chip, so the edit keeps the Home type.
        completeAddress(null, "14C")
        settledUntil { savedAddresses().singleOrNull()?.houseNum == "14C" }
        // Pick it as the delivery location: back on the profile
        waitShown(text(R.string.home))
        // Tapping the Home card picks it as the delivery location and returns to the profile,
        // where the flat number 14C must be the selected one.
        click(text(R.string.home))
        waitShown(text(R.string.manage_addresses))
        assertEquals("14C", FoodUserManager.currentSelectedAddress!!.houseNum)
        // Delete it
        click(text(R.string.manage_addresses), substring = true)
        // Index 1 is used below, so at least two clickable nodes must exist under the Home label
        // first.
        settledUntil { rule.onAllNodes(hasClickAction() and hasParent(hasText(text(R.string.home)))).fetchSemanticsNodes().size > 1 }
        letClicksThrough()
        rule.onAllNodes(hasClickAction() and hasParent(hasText(text(R.string.home))))[1].performClick()
        waitShown(text(R.string.yes_delete).uppercase())
        click(text(R.string.yes_delete).uppercase())
        settledUntil { savedAddresses().isEmpty() }
    }

    private fun openManageAddresses() {
        waitShown("Profile")
        letClicksThrough()
        // Several clickable nodes can carry the Profile text; onLast takes the last in tree order.
        rule.onAllNodes(hasText("Profile") and hasClickAction()).onLast().performClick()
        waitShown(text(R.string.manage_addresses))
        click(text(R.string.manage_addresses), substring = true)
    }

    /** On the map: enter the complete address, with the flat number (and a type for a new one), and save it. */
    private fun completeAddress(type: Int?, flat: String) {
        waitShown(text(R.string.enter_complete_address).uppercase())
        click(text(R.string.enter_complete_address).uppercase())
        waitShown(text(R.string.flat_house_no_building))
        // The field is cleared first, so on the edit 14C replaces 12B instead of being appended to
        // it.
        rule.onNode(hasSetTextAction() and hasText(text(R.string.flat_house_no_building))).apply { performTextClearance(); performTextInput(flat) }
        type?.let { rule.onAllNodes(hasText(text(it)) and hasClickAction()).onLast().performClick() }
        click(text(R.string.save_address))
        // The save label disappearing means the form has closed after the save.
        settledUntil { rule.onAllNodes(hasText(text(R.string.save_address))).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The cast throws if the repository answers Left, failing the test at this point.
     */
    private fun savedAddresses() = runBlocking {
        (GlobalContext.get().get<AuthRepository>().getAddresses() as Either.Right).response
    }

    /** Signs in through the app's repository, as the sign-in job ends, with no location chosen yet. */
    private fun signInWithoutLocation(phone: String) = runBlocking {
        // Clearing first keeps a place chosen in an earlier test in the same process from skipping
        // the location step.
        forgetPlaces()
        val auth = GlobalContext.get().get<AuthRepository>()
        // The OTP reply carries userExists and the token that loginOrSignup needs; lastOtp reads
        // the code the test backend issued for this phone.
        val otp = (auth.sendOtp(SendOtpApiRequest(phone, "+91", "device-1"), false) as Either.Right).response
        val login = auth.loginOrSignup(SignupLoginRequest(backend.lastOtp(phone)), otp.userExists, otp.token!!)
        FoodUserManager.proceedWithLoginSignup((login as Either.Right).response, true)
    }

    /** As in a fresh process, no place is chosen or found yet: the managers are objects that outlive a test. */
    private fun forgetPlaces() {
        for (name in listOf("currentSelectedAddress", "currentGpsAddress"))
            // set(null, …) writes static fields; isAccessible allows writing them when they are
            // private, and a renamed field makes getDeclaredField throw.
            FoodUserManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        LocationManager._addressLiveData.value = null
    }

    /** Taps the one control with the text once the screen shows it and its loads have landed. */
    private fun click(text: String, substring: Boolean = false) {
        val control = hasText(text, substring) and hasClickAction()
        // Exactly one match is required because the tap below uses onNode, which fails on zero or
        // several nodes.
        rule.waitPrintingScreen { rule.onAllNodes(control).fetchSemanticsNodes().size == 1 }
        // let the screen's own loads land first (a navigation started while they land could be lost)
        Thread.sleep(500)
        rule.waitForIdle()
        letClicksThrough()
        // The OnClick semantics action is performed directly rather than as a touch, so the node's
        // position on screen does not matter.
        rule.onNode(control).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Waits, running the main looper, until the app's answer has landed. */
    private fun settledUntil(condition: () -> Boolean) = rule.waitUntil(30_000) { rule.waitForIdle(); condition() }

    /**
     * A substring match, so the text may be part of a longer label.
     */
    private fun waitShown(text: String) =
        rule.waitPrintingScreen { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
}
