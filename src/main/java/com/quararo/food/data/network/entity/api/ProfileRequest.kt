/*
 * Profile request body whose fields all default to null; referralCode is fixed at construction,
 * while the others can be set afterwards.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class ProfileRequest(
    @b_2("referralCode")
    val referralCode: String? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("email")
    var email: String? = null,
    @b_2("dob")
    var dob: String? = null,
    @b_2("gender")
    var gender: String? = null
)
