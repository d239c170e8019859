/*
 * Turns typed place queries into a sorted suggestion list, and a chosen place id into an Address,
 * using a Places client. searchForLocation cancels any earlier search, waits out a short pause and
 * then asks for predictions in the background, writing the outcome into autoCompleteResult.
 * getPlaceDetails fetches one place and publishes the mapped Address, or null, through
 * placeResult. Both paths switch the shared loading state on before the request and off when it
 * returns. Because a new search replaces the saved job and token source, only the latest query can
 * still deliver results.
 */
package com.quararo.food.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData as c0_2
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.event.SingleLiveEvent
import com.quararo.food.utilis.extension.doWithIoScope
import com.quararo.food.viewmodel.base.BaseAndroidViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.places.api.LocalPlaces
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LocationViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "LocationViewModel"
    }

    private var cancellationTokenSource: CancellationTokenSource? = null
    private var locationSearchJob: Job? = null
    /**
     * One token is made per view model and sent with every prediction request it issues.
     */
    private val token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    /**
     * Null means there is no active query; an empty list means a search finished with no matches
     * or failed.
     */
    private val _autoCompleteResult = MutableStateFlow<List<LocationData>?>(null)
    val autoCompleteResult: StateFlow<List<LocationData>?> = _autoCompleteResult.asStateFlow()

    private val _placeResult = SingleLiveEvent<Address?>()
    val placeResult: c0_2<Address?> = _placeResult

    /**
     * One client is created at construction and shared by searches and detail fetches.
     */
    private var placesClient: PlacesClient = LocalPlaces.createClient(application)

    /**
     * Earlier work is cancelled before the query is checked, so even a cleared or short query
     * stops a pending search.
     */
    fun searchForLocation(origin: LatLng?, query: String) {
        locationSearchJob?.cancel(null)
        cancellationTokenSource?.cancel()
        cancellationTokenSource = null

        if (query.isEmpty()) {
            updateLoading()
            _autoCompleteResult.value = null
            return
        }

        // One or two characters end loading but keep the last list; for example, deleting back
        // from "Delh" to "De" still shows the results for "Delh".
        if (query.length < 3) {
            updateLoading()
            return
        }

        FoodLog.d(TAG, "searchForLocation:  query $query origin $origin")
        updateLoading(true)

        locationSearchJob = doWithIoScope {
            // This pause works as a debounce: if another call cancels the job while it waits, no
            // request is sent. Typing "Del" then "Delh" within 500 ms sends only "Delh".
            delay(500)
            // The source is made only after the pause, so a later call's cancel() can stop a
            // request that has already been sent. A cancelled task runs the cancel listener, not
            // the success one, so its results never reach the list.
            cancellationTokenSource = CancellationTokenSource()

            val request =
                FindAutocompletePredictionsRequest.builder()
                    .setCountries("IN")
                    .setOrigin(origin)
                    .setSessionToken(token)
                    .setQuery(query)
                    .setCancellationToken(cancellationTokenSource?.token)
                    .build()

            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                    updateLoading()
                    FoodLog.d(TAG, "location success with: ${response.autocompletePredictions.size} results")
                    // Each prediction becomes one LocationData. The list is then sorted by
                    // distance, nearest first. compareValues puts null before any number, so 1200,
                    // null, 300 sorts to null, 300, 1200.
                    val list: List<LocationData> = if (response.autocompletePredictions.isEmpty()) {
                        emptyList()
                    } else {
                        response.autocompletePredictions
                            .map { prediction ->
                                FoodLog.d(
                                    TAG,
                                    "location success:  ${prediction.getFullText(null)}"
                                )
                                // Passing null asks for the text without style spans.
                                val primary = prediction.getPrimaryText(null).toString()
                                val secondary = prediction.getSecondaryText(null).toString()
                                LocationData(
                                    primary,
                                    secondary,
                                    prediction.distanceMeters,
                                    prediction.placeId,
                                )
                            }
                            .sortedWith { o1, o2 ->
                                compareValues(
                                    o1.distanceFromCurrentLocation,
                                    o2.distanceFromCurrentLocation
                                )
                            }
                    }
                    _autoCompleteResult.value = list
                }
                .addOnFailureListener { e ->
                    updateLoading()
                    // 9010: Places over-query-limit status
                    if (e is ApiException && e.statusCode == 9010) {
                        FoodLog.e(
                            TAG,
                            "searchForLocation failed with over limit ${e.message}"
                        )
                    }
                    FoodLog.e(TAG, "searchForLocation failed ${e.message}")
                    // A failure publishes an empty list, which looks the same to observers as a
                    // search with no matches.
                    _autoCompleteResult.value = emptyList()
                }
                .addOnCanceledListener {
                    FoodLog.e(TAG, "searchForLocation cancelled")
                }
        }
    }

    /**
     * Unlike searches, these fetches are not debounced or cancelled; each call runs on its own and
     * asks for only location, display name and address components.
     */
    fun getPlaceDetails(placeId: String) {
        updateLoading(true)

        doWithIoScope {
            val request = FetchPlaceRequest.newInstance(
                placeId,
                listOf(
                    Place.Field.LOCATION,
                    Place.Field.DISPLAY_NAME,
                    Place.Field.ADDRESS_COMPONENTS
                )
            )
            placesClient.fetchPlace(request)
                .addOnSuccessListener {
                    updateLoading()
                    // With no address components the result is null, the same value a failed fetch
                    // publishes.
                    val address = it.place.addressComponents?.let { addressComponents ->
                        val components = addressComponents.asList()
                        FoodLog.i(TAG, "getPlaceDetails $addressComponents")
                        // Each field takes the first component whose types match. Missing values
                        // become "", except pincode, which stays null. City takes whichever of
                        // level_3 or level_2 comes first in the list.
                        Address(
                            pincode = components.firstOrNull { it.types.contains("postal_code") }?.name,
                            country = components.firstOrNull { it.types.contains("country") }?.name
                                ?: "",
                            city = components.firstOrNull { it.types.contains("administrative_area_level_3") || it.types.contains("administrative_area_level_2") }?.name
                                ?: "",
                            state = components.firstOrNull { it.types.contains("administrative_area_level_1") }?.name
                                ?: "",
                            fullAddress = components.joinToString { comp ->
                                comp.name
                            },
                            addressId = "",
                            locality = components.firstOrNull { it.types.contains("sublocality") || it.types.contains(
                                "sublocality_level_2"
                            ) }?.name ?: "",
                            lat = it.place?.location?.latitude ?: 0.0,
                            long = it.place?.location?.longitude ?: 0.0,
                        ).apply {
                            // Here `this` is the Address and `it` is the fetch response, so the
                            // name comes from the place itself and becomes "" when it is missing.
                            customLocationName = (it.place.displayName ?: "")
                            FoodLog.d(TAG, "Address Found getPlaceDetails: $this")
                        }
                    }
                    // The Address has an empty addressId and lat/long of 0.0 when the place has no
                    // location. Its fullAddress joins the names of all components with ", ".
                    _placeResult.value = address
                }
                .addOnFailureListener {
                    updateLoading()
                    _placeResult.value = null
                }
        }
    }

    /**
     * This only sets the list back to null, the state an empty query leaves.
     */
    fun teardown() {
        _autoCompleteResult.value = null
    }
}
