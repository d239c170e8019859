/*
 * Login or signup result from Gson: new-user flag, token, user, optional gcmToken.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class LoginSignupResponse(
    @b_2("isNew")
    val isNew: Boolean,
    @b_2("token")
    val token: String,
    @b_2("user")
    val foodUser: FoodUser,
    @b_2("gcmToken")
    val gcmToken: String?,
)
