/*
 * Carries a token and the object under JSON key user, which Gson binds to foodUser, with equality
 * and hashing over both fields.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as b_2

data class ExploreResponse(
    @b_2("token")
    val token: String,
    @b_2("user")
    val foodUser: FoodUserTemp
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExploreResponse) return false

        if (token != other.token) return false
        if (foodUser != other.foodUser) return false

        return true
    }

    override fun hashCode(): Int {
        // Gives 31 * token hash + foodUser hash, built from the same two fields that equals
        // compares.
        var result = token.hashCode()
        result = 31 * result + foodUser.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExploreResponse(token=$token, foodUser=$foodUser)"
    }
}
