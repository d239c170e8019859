/*
 * Room row for one user profile, keyed by a caller-supplied userId; all other fields default to
 * null or false, so only userId is required.
 */
package com.quararo.food.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class User(
    @PrimaryKey(autoGenerate = false)
    val userId: String,
    val name: String? = null,
    val email: String? = null,
    val gender: String? = null,
    val dob: String? = null,
    val phoneNo: String? = null,
    val countryCode: String? = null,
    val referralCode: String? = null,
    val referralDeepLink: String? = null,
    val isReferralApplied: Boolean = false

)
