/*
 * Wraps one AddressApiModel under the JSON key "address", which Gson takes from the field name.
 */
package com.quararo.food.data.network.entity.api

data class AddressRootApiModel(
    val address: AddressApiModel
)
