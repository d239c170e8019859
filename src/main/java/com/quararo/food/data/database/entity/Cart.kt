/*
 * Room cart row keyed by a caller-supplied id, holding outlet details, an integer total and an
 * optional coupon.
 */
package com.quararo.food.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Cart(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val outletId: String,
    val outletName:String,
    val outletImage:String?,
    val total:Int,
    val nearCoupon:String?,

    )
