/*
 * Room row for one recent search, keyed by id.
 */
package com.quararo.food.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RecentSearch(
        @PrimaryKey
        val id:String,
        val name:String,
        val landing: String,
        val timeStamp:Long
)
{
    /**
     * Any casing of "restaurant" in landing counts as an outlet.
     */
    fun isOutlet():Boolean{
        return landing.lowercase()=="restaurant"
    }
}
