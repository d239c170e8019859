/*
 * Gson-mapped customer contact for an order, holding name, mobile, alternate mobile and delivery
 * address, each declared non-null.
 */
package com.quararo.food.data.network.entity.api.order

import com.google.gson.annotations.SerializedName as b_2

import com.quararo.food.data.network.entity.api.AddressApiModel

data class Customer(
    @b_2("address") val address: AddressApiModel,
    @b_2("alternateMobile") val alternateMobile: String,
    @b_2("customerName") val customerName: String,
    @b_2("mobile") val mobile: String
)
