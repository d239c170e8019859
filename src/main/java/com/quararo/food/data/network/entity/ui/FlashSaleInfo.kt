/*
 * Counts down to a fixed end instant and formats the remaining time as days, hours, minutes and
 * seconds. The shorten form adds seconds to the hour and minute cases, while the full form drops
 * them.
 */
package com.quararo.food.data.network.entity.ui

import java.util.Date
import java.util.concurrent.TimeUnit

private const val dayInMilli: Long = 1000 * 60 * 60 * 24

data class FlashSaleInfo(
    val endTime: Date = Date(1727724419082)
){
    fun getTimeLeft(): Long = (endTime.time - Date().time)

    fun getDisplayTime(shorten : Boolean = false): String {
        // Takes whole days first, then removes each larger unit before taking the next. For
        // example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, which prints "1d 1h"
        // in either form.
        val difference = Date(getTimeLeft()).time
        var daysDiff = difference / dayInMilli
        var temp = daysDiff * dayInMilli
        val hoursDiff = TimeUnit.MILLISECONDS.toHours(difference - temp)

        temp = (hoursDiff * 1000 * 60 * 60)
        val minutesDiff = TimeUnit.MILLISECONDS.toMinutes(difference - (daysDiff * dayInMilli) - temp)

        temp = (minutesDiff * 1000 * 60)
        val secondsDiff = TimeUnit.MILLISECONDS.toSeconds(
            difference - (daysDiff * dayInMilli) - (hoursDiff * 1000 * 60 * 60) - temp
        )

        // Once endTime has passed, every part is zero or negative, so the last branch of each when
        // applies.
        return if(shorten){
            when{
                daysDiff > 0  && hoursDiff == 0L -> "${daysDiff}d"
                daysDiff > 0 -> "${daysDiff}d ${hoursDiff}h"
                hoursDiff > 0 && minutesDiff == 0L -> "${hoursDiff}h"
                hoursDiff > 0 -> "${hoursDiff}h ${minutesDiff}m ${secondsDiff}s"
                else -> "${minutesDiff}m ${secondsDiff}s"
            }
        }else{
            when{
                daysDiff > 0  && hoursDiff == 0L -> "${daysDiff}d"
                daysDiff > 0 -> "${daysDiff}d ${hoursDiff}h"
                hoursDiff > 0 && minutesDiff == 0L -> "${hoursDiff}h"
                hoursDiff > 0 -> "${hoursDiff}h ${minutesDiff}m"
                else -> "${minutesDiff}m"
            }
        }
    }
}
