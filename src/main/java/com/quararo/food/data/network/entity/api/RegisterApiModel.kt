/*
 * Wraps a single user name value as registration data.
 */
package com.quararo.food.data.network.entity.api

data class RegisterApiModel(val userName: String)
