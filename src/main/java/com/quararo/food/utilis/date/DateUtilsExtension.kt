/*
 * Converts between epoch milliseconds, Date objects and date strings, using patterns from
 * FoodDateFormat. Every formatter uses the English locale, so month and day names don't change
 * with the device language. Most functions catch any Throwable, print it and fall back to the
 * input string, the raw number, an empty string or null. The string-to-string formatter goes
 * through toLocalDate, which parses in UTC unless told otherwise.
 */
package com.quararo.food.utilis.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Long.toFormattedDate(dateFormat: FoodDateFormat): String {
    return try {
        val date = Date(this)
        // No time zone is set here, so the device's default zone applies, unlike the UTC functions
        // below.
        val format = SimpleDateFormat(dateFormat.value, Locale.ENGLISH)
        format.format(date)
    } catch (th: Throwable) {
        th.printStackTrace()
        this.toString()
    }
}

fun String.toFormattedDate(
    currentDateFormat: FoodDateFormat,
    expectedDateFormat: FoodDateFormat
): String {
    return try {
        val inputFormat = SimpleDateFormat(currentDateFormat.value, Locale.ENGLISH)
        val outputDate = inputFormat.parse(this)
        val outputFormat = SimpleDateFormat(expectedDateFormat.value, Locale.ENGLISH)
        // A null parse result reaches the elvis below, which also returns the input unchanged.
        outputDate?.let { outputFormat.format(it) }
    } catch (th: Throwable) {
        th.printStackTrace()
        this
    } ?: this
}

fun String.toLocalToUtcTime(dateFormat: FoodDateFormat): Long? {
    try {
        val sdf = SimpleDateFormat(dateFormat.value, Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.parse(this)?.time
    } catch (th: Throwable) {
        th.printStackTrace()
    }
    return null
}

fun Date.toLocalToUtcTime(dateFormat: FoodDateFormat): String {
    try {
        val sdf = SimpleDateFormat(dateFormat.value, Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(this)
    } catch (th: Throwable) {
        th.printStackTrace()
    }
    // On failure this returns an empty string, never null.
    return ""
}

fun String.toLocalDate(
    dateFormat: FoodDateFormat = FoodDateFormat.YEAR_MONTH_DAY_H_M_S_SSS_Z,
    zoneId: String = "UTC",
): Date? {
    try {
        return SimpleDateFormat(dateFormat.value, Locale.ENGLISH).apply {
            // An unknown zoneId makes TimeZone.getTimeZone return GMT rather than throw.
            timeZone = TimeZone.getTimeZone(zoneId)
        }.parse(this)
    } catch (th: Throwable) {
        th.printStackTrace()
    }
    return null
}

fun String.toLocalFormattedDate(
    dateFormat: FoodDateFormat = FoodDateFormat.DD_MM_YYYY
): String {
    // The text is parsed with toLocalDate's defaults, the YEAR_MONTH_DAY_H_M_S_SSS_Z pattern in
    // UTC, but it is formatted in the device zone, so the printed day can differ from the UTC day.
    return this.toLocalDate()?.let { SimpleDateFormat(dateFormat.value, Locale.ENGLISH).format(it) }
        ?: this
}

fun Date?.toLocalFormattedDate(dateFormat: FoodDateFormat = FoodDateFormat.DD_MM_YYYY): String {
    return try {
        this?.let { SimpleDateFormat(dateFormat.value, Locale.ENGLISH).format(it) } ?: ""
    } catch (th: Throwable) {
        th.printStackTrace()
        ""
    }
}

fun Date.isTimeOver(threshold: Long = 8467200L): Boolean {
    // Both sides are epoch milliseconds, so threshold is added as milliseconds. The result is true
    // only when the date plus threshold lies strictly before now.
    return (this.time + threshold) < Date().time
}
