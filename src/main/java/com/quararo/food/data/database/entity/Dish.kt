/*
 * Room row for one dish line in a cart; Room assigns the id when it is left at 0 on insert.
 */
package com.quararo.food.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Dish(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val dishId: String,
    var quantity: Int,
    val outletId: String,
    val index: Int,
    val subTotal: Double?,
    val description: String?
)
