/*
 * Checks the date string and Date extensions: server UTC times shown in the device zone,
 * re-formatting between patterns, and unparsable input passed through unchanged.
 */
package com.quararo.food.utilis.date

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date
import java.util.TimeZone

class DateUtilsExtensionTest {

    @Test
    fun serverTimesAreReadAsUtcAndShownInTheDeviceZone() {
        // Fixing the default zone at UTC+5:30 makes the expected results stable. 20:15Z becomes
        // 01:45 the next day, so 10 Mar; likewise 08:45Z becomes 14:15, shown as 02:15 PM.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        val serverTime = "2024-03-09T20:15:00.000Z"

        assertEquals("10 Mar 2024", serverTime.toLocalFormattedDate(FoodDateFormat.DD_MMM_YYYY))
        assertEquals("01:45 AM", serverTime.toLocalFormattedDate(FoodDateFormat.HH_MM_AM_PM))
        // An afternoon time is shown on the 12-hour clock.
        assertEquals("02:15 PM", "2024-03-09T08:45:00.000Z".toLocalFormattedDate(FoodDateFormat.HH_MM_AM_PM))
        // An absolute epoch value in milliseconds; the trailing Z makes it independent of the
        // default zone.
        assertEquals(1710015300000L, serverTime.toLocalToUtcTime(FoodDateFormat.YEAR_MONTH_DAY_H_M_S_SSS_Z))
        // Text that does not parse is shown as it came.
        assertEquals("soon", "soon".toLocalFormattedDate())
        // The same unparsable text gives null as a Date.
        assertNull("soon".toLocalDate())
    }

    @Test
    fun datesAreReformattedAndOldOnesCountAsOver() {
        assertEquals("09 Mar 1990", "03/09/1990".toFormattedDate(FoodDateFormat.MM_DD_YYYY, FoodDateFormat.DD_MMM_YYYY))
        // "1990-3-9" does not fit the MM/dd/yyyy input pattern, so it is returned as it came.
        assertEquals("1990-3-9", "1990-3-9".toFormattedDate(FoodDateFormat.MM_DD_YYYY, FoodDateFormat.DD_MMM_YYYY))
        // A date 8,467,201 ms in the past counts as over, while the present moment does not.
        assertTrue(Date(System.currentTimeMillis() - 8_467_201L).isTimeOver())
        assertFalse(Date().isTimeOver())
    }
}
