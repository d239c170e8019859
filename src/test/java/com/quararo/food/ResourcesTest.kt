/*
 * Checks that the generated R ids resolve to the app's resources under Robolectric, covering a
 * formatted string, a plural, a drawable's intrinsic size and two parallel FAQ arrays.
 */
package com.quararo.food

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun idsInRLoadTheAppsResources() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("Order ID #42", res.getString(R.string.order_id_formatted, "42"))
        assertEquals("3 items", res.getQuantityString(R.plurals.items, 3, 3))
        assertEquals(16, res.getDrawable(R.drawable.ic_veg_icon, null).intrinsicWidth)
        // Each question needs an answer at the same index, so there may not be fewer answers than
        // questions.
        assertTrue(res.getStringArray(R.array.earnFaqAnswer).size >= res.getStringArray(R.array.earnFaqQuestion).size)
    }
}
