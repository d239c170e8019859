/*
 * Holds a user profile read from JSON by Gson, each property bound to the key in its
 * SerializedName annotation, imported under the alias b_2; addresses nest as AddressApiModel
 * entries.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only gender and dob are nullable with a null default; every other property is non-null with no
 * default, so the constructor needs each.
 */
data class FoodUser(
    @b_2("address")
    val address: List<AddressApiModel>,
    @b_2("cartId")
    val cartId: String,
    @b_2("city")
    val city: String,
    @b_2("countryCode")
    val countryCode: String,
    @b_2("email")
    val email: String,
    @b_2("emailVerified")
    val emailVerified: Boolean,
    @b_2("isFirstTime")
    val isFirstTime: Boolean,
    @b_2("isTemporary")
    val isTemporary: Boolean,
    @b_2("lastName")
    val lastName: String,
    @b_2("mobile")
    val mobile: String,
    @b_2("name")
    val name: String,
    @b_2("picture")
    val picture: String,
    @b_2("profilePicLink")
    val profilePicLink: String,
    @b_2("referralCode")
    val referralCode: String,
    @b_2("referralDeepLink")
    val referralDeepLink: String,
    @b_2("isReferralApplied")
    val isReferralApplied: Boolean,
    @b_2("status")
    val status: String,
    @b_2("userId")
    val userId: String,
    @b_2("gender")
    val gender: String?=null,
    @b_2("dob")
    val dob: String?=null
)
