/*
 * Gson-mapped OTP reply with the attempts left, a nullable token and whether the user exists.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class OtpApiResponse(
    @b_2("attemptsLeft") val attemptsLeft: Int,
    @b_2("token") val token: String?,
    @b_2("userExists") val userExists: Boolean,
)
