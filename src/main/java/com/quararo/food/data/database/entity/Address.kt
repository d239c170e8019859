/*
 * Models a saved delivery address and converts it to the network model and to the map location
 * shape used by the UI. The constructor fields carry the stored data. The body properties
 * customLocationName and distanceFromCurrentLocation are set afterwards and feed displayName,
 * distance and the API tag.
 */
package com.quararo.food.data.database.entity

import com.quararo.food.data.network.entity.api.AddressApiModel
import com.quararo.food.data.network.entity.api.DeliveryInstructions
import com.quararo.food.data.network.entity.api.LongLat
import com.quararo.food.data.network.entity.ui.LocationData
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

data class Address(
    val city: String = "",
    val country: String = "",
    val fullAddress: String = "",
    val houseNum: String?=null,
    val landmark: String?=null,
    val locality: String = "",
    val lat: Double = 0.0,
    val long: Double = 0.0,
    val name: String = "",
    val pincode: String?=null,
    val state: String = "",
    val addressType: AddressType = AddressType.OTHER,
    val addressId: String,
    val floor: String? = null,
    val deliveryInstructions: String? = null,
    val isDeliverable: Boolean? = null,
) {
    /**
     * Declared in the class body, so it is outside the data-class equals, hashCode and copy; a
     * copied Address does not keep it.
     */
    var distanceFromCurrentLocation: Int? = null
    /**
     * OTHER with a custom name shows that name. Every other case shows the enum name in title
     * case, so OTHER without a custom name shows "Other".
     */
    val displayName: String
        get() {
            return if (addressType == AddressType.OTHER && customLocationName != null)
                customLocationName ?: ""
            else return addressType.name.lowercase()
                .replaceFirstChar { it.uppercase() }
        }
    /**
     * The value is in metres and uses integer division from 1000 up: 1500 gives "1 km" and 999
     * gives "999 m". It is null when no distance was set.
     */
    val distance: String?
        get() {
            return distanceFromCurrentLocation?.let { distance ->
                return if (distance >= 1000) "${(distance / 1000)} km" else "$distance m"
            }
        }
    /**
     * Like distanceFromCurrentLocation, this is kept out of equals, hashCode and copy.
     */
    var customLocationName: String? = null

    val latLong get()=LatLng(lat,long)
    /**
     * Omits floor, deliveryInstructions and isDeliverable, but includes the two body properties.
     */
    override fun toString(): String {
        return "Address(" +
                "city='$city', " +
                "country='$country', " +
                "fullAddress='$fullAddress', " +
                "houseNum=$houseNum, " +
                "landmark=$landmark, " +
                "locality='$locality', " +
                "lat=$lat, " +
                "long=$long, " +
                "name='$name', " +
                "pincode=$pincode, " +
                "state='$state', " +
                "addressType=$addressType, " +
                "addressId='$addressId', " +
                "distanceFromCurrentLocation=$distanceFromCurrentLocation, " +
                "customLocationName=$customLocationName" +
                ")"
    }

    /**
     * deliveryInstructions is held as a JSON string, and each call parses it with a new Gson into
     * DeliveryInstructions.
     */
    fun toApiModel(): AddressApiModel {
        // Unlike displayName, a missing custom name here falls back to the raw enum name, so the
        // tag becomes "OTHER" rather than "Other".
        val name = if (addressType == AddressType.OTHER)
            customLocationName ?: addressType.name
        else addressType.name
        // fullAddress fills both fullAddress and googleLocation, and a missing houseNum is sent
        // as "". Coordinates go longitude first, then latitude.
        return AddressApiModel(
            addressTag = name,
            city = city,
            country = country,
            fullAddress = fullAddress,
            googleLocation = fullAddress,
            houseNum = houseNum ?: "",
            landmark = landmark,
            locality = locality,
            longLat = LongLat(coordinates = listOf(long, lat)),
            name = this.name,
            pincode = pincode,
            state = state,
            floor = floor,
            deliveryInstructions = deliveryInstructions?.let { Gson().fromJson(it, DeliveryInstructions::class.java) }
        )
    }

    fun toLocationData(): LocationData {
        return LocationData(
            name = displayName,
            locality = locality,
            placeId ="",
            latLng = latLong
        )
    }
}
