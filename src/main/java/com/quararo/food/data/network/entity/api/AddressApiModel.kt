/*
 * Holds an address as Gson reads it from the network and converts it into the database Address
 * entity. Coordinates are accepted under either "longLat" or "location". toDbModel turns the
 * nullable text fields into empty strings, splits the coordinates, derives the address type from
 * the tag, stores delivery instructions as JSON text and keeps the raw tag as a custom name only
 * for OTHER addresses.
 */
package com.quararo.food.data.network.entity.api

import com.google.gson.annotations.SerializedName as JsonName

import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.database.entity.AddressType
import com.google.gson.Gson

data class AddressApiModel(
    var addressTag: String,
    val city: String? = null,
    val country: String? = null,
    val fullAddress: String,
    val googleLocation: String,
    var houseNum: String,
    var landmark: String? = null,
    val locality: String? = null,
    @JsonName(value = "longLat", alternate = ["location"]) val longLat: LongLat,
    var name: String? = null,
    val pincode: String? = null,
    var floor: String? = null,
    val state: String? = null,
    var addressId: String? = null,
    var deliveryInstructions: DeliveryInstructions? = null,
    var canDeliver: Boolean? = null
) {
    /**
     * Matching ignores case, so "home" or "Home" gives HOME, and any tag other than home or office
     * gives OTHER.
     */
    private fun toAddressType(): AddressType = when (addressTag.uppercase()) {
        "HOME" -> AddressType.HOME
        "OFFICE" -> AddressType.OFFICE
        else -> AddressType.OTHER
    }

    fun toDbModel(): Address {
        // Coordinates are read longitude first: coordinates[0] becomes long and coordinates[1]
        // becomes lat, so the list needs at least two entries. Null city, country, locality, name,
        // state, addressId and floor become empty strings, while landmark, pincode and
        // isDeliverable keep their nulls.
        return Address(
            city = city.orEmpty(),
            country = country.orEmpty(),
            fullAddress = fullAddress,
            houseNum = houseNum,
            landmark = landmark,
            locality = locality.orEmpty(),
            lat = longLat.coordinates[1],
            long = longLat.coordinates[0],
            name = name.orEmpty(),
            pincode = pincode,
            state = state.orEmpty(),
            addressType = toAddressType(),
            addressId = addressId.orEmpty(),
            floor = floor.orEmpty(),
            deliveryInstructions = deliveryInstructions?.let { Gson().toJson(it) },
            isDeliverable = canDeliver
        ).apply {
            // This runs after construction because it reads the addressType already derived from
            // the tag. For example, tag "Gym" gives OTHER and custom name "Gym", while "home"
            // gives HOME and a null custom name.
            customLocationName =
                if (addressType == AddressType.OTHER) addressTag else null
        }
    }

    // Quotes around the required text fields; canDeliver is left out
    override fun toString(): String {
        return "AddressApiModel(addressTag='$addressTag', city=$city, country=$country, " +
            "fullAddress='$fullAddress', googleLocation='$googleLocation', houseNum='$houseNum', " +
            "landmark=$landmark, locality=$locality, longLat=$longLat, name=$name, pincode=$pincode, " +
            "floor=$floor, state=$state, addressId=$addressId, deliveryInstructions=$deliveryInstructions)"
    }

}
