/*
 * Runs the payment contract that FoodApplication sets up. It first starts an Activity, then pumps
 * the main looper until the callback reports a message and a paid flag or ten seconds pass. The
 * gateway's test switch decides whether a payment comes back paid. tearDown resets that switch and
 * stops Koin between tests.
 */
package app.food.impl

import android.os.Looper
import androidx.activity.ComponentActivity
import com.quararo.food.FoodApplication
import com.quararo.food.utilis.manager.PaymentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paytm.PaymentLauncher

/** The payment contract as FoodApplication registers it, with its context on the Activity in front. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class)
class PaymentContractImplTest {

    @After
    fun tearDown() {
        // Restores the unpaid default so the next test starts from it.
        PaymentLauncher.payForTests(false)
        stopKoin()
    }

    private fun pay(): Pair<String, Boolean>? {
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        var outcome: Pair<String, Boolean>? = null
        // The order id, ids, amount 150.5 and loopback callback URL are passed as they are; only
        // the paid flag is checked.
        PaymentManager.INSTANCE.contract!!.initiatePayment("order-7", "mid-1", "txn-1", 150.5, "http://127.0.0.1/cb") { message, paid ->
            outcome = message to paid
        }
        // the outcome comes back on the main thread once the gateway has told the callback URL
        val until = System.currentTimeMillis() + 10_000
        // Idling the main looper runs the posted callback, and the sleep gives other threads time.
        // If the deadline passes, pay returns null and the assertion fails.
        while (outcome == null && System.currentTimeMillis() < until) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        return outcome
    }

    @Test
    fun aPaymentIsUnpaidUnlessTheTestSetsTheGatewayToPay() {
        assertEquals(false, pay()?.second)
        PaymentLauncher.payForTests(true)
        assertEquals(true, pay()?.second)
    }
}
