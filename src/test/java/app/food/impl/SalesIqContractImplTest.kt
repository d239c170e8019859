package app.food.impl

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import cache.VisitorInfoCache
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.i0_2
import com.zoho.livechat.android.utils.k0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.ref.WeakReference

/**
 * The food app's chat contract: registering and unregistering the visitor, and the checks
 * startChat makes on the chat configuration before it opens the chat screen.
 */
@RunWith(RobolectricTestRunner::class)
class SalesIqContractImplTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE)
    private val customInfo get() = (i0_2.c.value.localDataSource.cache.value as VisitorInfoCache).customInfo

    /** Android creates the SDK's start-up provider with the app's process; Robolectric does not. */
    @Before
    fun startSdk() {
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
    }

    @Test
    fun visitorIsRegisteredAndUnregisteredAndStartChatFollowsTheConfiguration() {
        val contract = SalesIqContractImpl()

        // register: id, name, phone and e-mail are kept for the visitor; a blank phone changes nothing
        contract.registerUser("user-1", "Asha", "98400 12345", "asha@example.com")
        assertEquals("user-1", prefs.getString("cvuid", null))
        assertEquals("Asha", prefs.getString("livechatname", null))
        assertEquals("asha@example.com", prefs.getString("livechatemail", null))
        assertEquals("98400 12345", prefs.getString("livechatphone", null))
        assertEquals("98400 12345", prefs.getString("uts_phone", null))
        assertEquals("98400 12345", k0_2.q)
        contract.registerUser("user-1", null, "  ", null)
        assertEquals("98400 12345", prefs.getString("livechatphone", null))

        // unregister: without a context nothing happens; with one the visitor's values are gone
        contract.unRegisterUser()
        assertEquals("user-1", prefs.getString("cvuid", null))
        contract.contextRef = WeakReference(app)
        contract.unRegisterUser()
        for (key in listOf("cvuid", "livechatname", "livechatemail", "livechatphone")) assertFalse(key, prefs.contains(key))

        // startChat with chat off in the configuration: the order details are kept, no screen opens
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        contract.startChat("Where is my order?", "order-7", "Central Kitchen", "outlet-3", "PREPARING")
        assertEquals(mapOf("ORDER_ID" to "order-7", "OUTLET_NAME" to "Central Kitchen", "OUTLET_ID" to "outlet-3", "ORDER_STATUS" to "PREPARING"), customInfo.toMap())
        assertNull(shadowOf(activity).nextStartedActivity)

        // each flag the configuration gives is needed; with all of them on the chat screen opens
        val flags = listOf("app_enabled", "chat_enabled", "embed_allowed", "supported_version", "embedstatus")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        for (off in flags) {
            prefs.edit().apply { flags.forEach { putBoolean(it, it != off) } }.commit()
            contract.startChat("Where is my order?", "order-7", null, null, "")
            assertNull(off, shadowOf(activity).nextStartedActivity)
        }
        prefs.edit().apply { flags.forEach { putBoolean(it, true) } }.commit()
        contract.startChat("Where is my order?", null, null, null, "")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component?.className)
        assertEquals("temp_chid", started.getStringExtra("chid"))
        assertEquals("Issue : Where is my order?", started.getStringExtra("question"))
        assertEquals("SINGLETASK", started.getStringExtra("mode"))
        // without an order id the stored one is dropped; the outlet values are blank
        assertFalse(customInfo.containsKey("ORDER_ID"))
        assertEquals("", customInfo["OUTLET_NAME"])
    }
}
