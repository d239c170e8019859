// Stands in for the Google Places server behind the Places SDK's PlacesClient (out of reach here): a PlacesClient
// that answers from the small place list in assets json/places.json. findAutocompletePredictions gives the places
// whose name, locality or city holds every word of the query, with their distance from the request's origin;
// fetchPlace gives a listed place's name, position and address components. Other calls fail with NOT_FOUND.
package com.google.android.libraries.places.api

import android.content.Context
import android.location.Location
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.PlacesStatusCodes
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Proxy

object LocalPlaces {
    fun createClient(context: Context): PlacesClient {
        val list = JSONArray(context.assets.open("json/places.json").bufferedReader().use { it.readText() })
        val places = (0 until list.length()).map { list.getJSONObject(it) }
        return Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { proxy, method, args ->
            when (method.name) {
                "findAutocompletePredictions" -> Tasks.forResult(predict(places, args[0] as FindAutocompletePredictionsRequest))
                "fetchPlace" -> places.firstOrNull { it.getString("id") == (args[0] as FetchPlaceRequest).placeId }
                    ?.let { Tasks.forResult(FetchPlaceResponse.newInstance(place(it))) } ?: notFound()
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "LocalPlaces client"
                else -> notFound()
            }
        } as PlacesClient
    }

    private fun notFound() = Tasks.forException<Any>(ApiException(Status(PlacesStatusCodes.NOT_FOUND)))

    private fun predict(places: List<JSONObject>, request: FindAutocompletePredictionsRequest): FindAutocompletePredictionsResponse {
        // Only the request's query and origin are read here; the location bias or restriction,
        // country and type filters and session token it may carry go unused, though the Places
        // service acts on them.
        val words = request.query.orEmpty().lowercase().split(' ', ',').filter { it.isNotBlank() }
        val found = places.filter { p ->
            val text = "${p.getString("name")} ${p.getString("locality")} ${p.getString("city")}".lowercase()
            words.isNotEmpty() && words.all { it in text }
        }.map { p ->
            val secondary = "${p.getString("locality")}, ${p.getString("city")}, ${p.getString("state")}"
            AutocompletePrediction.builder(p.getString("id"))
                .setPrimaryText(p.getString("name")).setSecondaryText(secondary)
                .setFullText("${p.getString("name")}, $secondary")
                .setDistanceMeters(request.origin?.let { o ->
                    FloatArray(1).also { Location.distanceBetween(o.latitude, o.longitude, p.getDouble("lat"), p.getDouble("lng"), it) }[0].toInt()
                }).build()
        }
        return FindAutocompletePredictionsResponse.newInstance(found)
    }

    /**
     * The fetch request's list of place fields is ignored: each place comes back with id, display
     * name, location and address components, where the Places service fills only the requested
     * fields, and the country component is always India.
     */
    private fun place(p: JSONObject): Place {
        fun part(key: String, vararg types: String) = AddressComponent.builder(p.getString(key), types.toList()).build()
        return Place.builder().setId(p.getString("id")).setDisplayName(p.getString("name"))
            .setLocation(LatLng(p.getDouble("lat"), p.getDouble("lng")))
            .setAddressComponents(AddressComponents.newInstance(listOf(
                part("name", "point_of_interest"), part("locality", "sublocality", "sublocality_level_1"),
                part("city", "locality"), part("city", "administrative_area_level_2"),
                part("state", "administrative_area_level_1"), AddressComponent.builder("India", listOf("country")).build(),
                part("pin", "postal_code")
            ))).build()
    }
}
