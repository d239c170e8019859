package com.quararo.food.utilis.manager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quararo.food.R
import com.quararo.food.data.database.FoodDatabase
import com.quararo.food.data.database.dao.AddressDao
import com.quararo.food.data.database.entity.Address
import com.quararo.food.utilis.FoodLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import android.location.Address as GeoAddress
import android.location.Location as AndroidLocation
import android.location.LocationManager as SystemLocationManager

/**
 * Finds where the user is: location permission, the device's location switch, the current fix
 * turned into an address through the Geocoder, and the saved addresses.
 */
object LocationManager : KoinComponent {

    private const val TAG = "LocationManager"

    // A saved address this close to the device counts as the place the user is at.
    private const val NEAREST_RADIUS_METRES = 100

    private val context: Context get() = getKoin().get()
    private val systemLocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as SystemLocationManager

    val locationManagerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val addressDao: AddressDao? get() = getKoin().getOrNull<FoodDatabase>()?.addressDao()
    val savedLocationResult get() = addressDao?.getAllSavedAddressFlow()

    val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    val _addressLiveData = MutableLiveData<Address?>()
    val addressLiveData: LiveData<Address?> = _addressLiveData
    val defaultLocation = MutableLiveData<LatLng>()

    /** Whether the app holds a foreground location permission, and the launcher that asks for it. */
    class PermissionState(val isGranted: State<Boolean>, val launcher: ActivityResultLauncher<Array<String>>)

    var locationPermissionState: PermissionState? = null

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun isPermissionGranted(status: LocationPermissionStatus) = status == when {
        granted(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationPermissionStatus.FINE_LOCATION_PERMISSION_GRANTED
        granted(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationPermissionStatus.COARSE_LOCATION_PERMISSION_GRANTED
        else -> LocationPermissionStatus.NO_LOCATION_PERMISSION_GRANTED
    }

    fun isLocationEnabled() = LocationManagerCompat.isLocationEnabled(systemLocationManager)

    /**
     * With precise permission the location is fetched at once; otherwise the permission is asked
     * for and SetupPermissionResultCallback carries on.
     */
    fun requestForLocationPermission() {
        _loading.value = true
        if (isPermissionGranted(LocationPermissionStatus.FINE_LOCATION_PERMISSION_GRANTED)) {
            getLocation()
        } else {
            locationPermissionState?.launcher?.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) ?: run { _loading.value = false }
        }
    }

    /**
     * Registers the permission request and shows the dialogs for a coarse-only grant and for a
     * refusal. The screen host composes it once.
     */
    @Composable
    fun SetupLocationPermission() {
        val context = LocalContext.current
        val showCoarseDialog = remember { mutableStateOf(false) }
        val showDeniedDialog = remember { mutableStateOf(false) }
        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            SetupPermissionResultCallback(showCoarseDialog, showDeniedDialog)
        )
        val isGranted = remember { mutableStateOf(false) }
        isGranted.value = !isPermissionGranted(LocationPermissionStatus.NO_LOCATION_PERMISSION_GRANTED)
        locationPermissionState = PermissionState(isGranted, launcher)
        if (showCoarseDialog.value) {
            PermissionDialog(R.string.precise_location_permission_not_enabled, SetupCoarseDialogCallback(context, showCoarseDialog))
        }
        if (showDeniedDialog.value) {
            PermissionDialog(R.string.since_you_have_denied_the_location_permission, SetupDeniedDialogCallback(context, showDeniedDialog))
        }
    }

    @Composable
    private fun PermissionDialog(@StringRes message: Int, onAnswer: (Boolean) -> Unit) = AlertDialog(
        onDismissRequest = { onAnswer(false) },
        confirmButton = { TextButton({ onAnswer(true) }) { Text(stringResource(R.string.manage_app_permission)) } },
        text = { Text(stringResource(message)) }
    )

    @SuppressLint("MissingPermission")
    fun getLocation() {
        _loading.value = true
        val onLatLng = SavedOrNearestLocationCallback(LocationAddressCallback)
        val provider = if (systemLocationManager.isProviderEnabled(SystemLocationManager.GPS_PROVIDER))
            SystemLocationManager.GPS_PROVIDER else SystemLocationManager.NETWORK_PROVIDER
        LocationManagerCompat.getCurrentLocation(
            systemLocationManager, provider, null as android.os.CancellationSignal?, ContextCompat.getMainExecutor(context)
        ) { location: AndroidLocation? -> if (location != null) CurrentLocationCallback(onLatLng)(location) else onLatLng(null) }
    }

    suspend fun getSavedLocationList() = addressDao?.getAllSavedAddress()

    fun updateCurrentSelectedLocation(address: Address?) {
        // Screens that follow the user's place show the new choice.
        if (addressLiveData.hasActiveObservers()) _addressLiveData.value = address
    }

    /**
     * Sets each saved address's distance from latLng and returns the nearest one, if it lies within
     * NEAREST_RADIUS_METRES.
     */
    fun getNearestLocation(latLng: LatLng, list: List<Address>): Address? {
        list.forEach { it.distanceFromCurrentLocation = distanceInMetres(latLng, it.latLong) }
        return list.minByOrNull { it.distanceFromCurrentLocation ?: Int.MAX_VALUE }
            ?.takeIf { (it.distanceFromCurrentLocation ?: Int.MAX_VALUE) <= NEAREST_RADIUS_METRES }
    }

    private fun distanceInMetres(from: LatLng, to: LatLng): Int {
        val result = FloatArray(1)
        AndroidLocation.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0].toInt()
    }

    @Suppress("DEPRECATION")
    fun getAddress(latLng: LatLng, callback: (Address?) -> Unit) {
        val geocoder = Geocoder(context)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1, LocationGeocodeListener(latLng, callback))
            } else {
                handleGeocodeResults(callback, latLng, geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1))
            }
        } catch (th: Throwable) {
            FoodLog.e(TAG, "getAddress failed ${th.message}")
            callback(null)
        }
    }

    fun handleGeocodeResults(callback: (Address?) -> Unit, latLng: LatLng, addresses: List<GeoAddress>?) {
        callback(addresses?.firstOrNull()?.let {
            Address(
                city = it.locality.orEmpty(),
                country = it.countryName.orEmpty(),
                fullAddress = it.getAddressLine(0).orEmpty(),
                locality = (it.subLocality ?: it.locality).orEmpty(),
                lat = latLng.latitude,
                long = latLng.longitude,
                name = it.featureName.orEmpty(),
                pincode = it.postalCode,
                state = it.adminArea.orEmpty(),
                addressId = ""
            )
        })
    }

    fun getLatLongBounds(source: LatLng, destination: LatLng): LatLngBounds =
        LatLngBounds.builder().include(source).include(destination).build()

    /**
     * Points of a gentle arc from source to destination: a quadratic curve whose control point
     * sits beside the midpoint, at a fifth of the distance between the ends.
     */
    fun drawCurveOnMap(source: LatLng, destination: LatLng, steps: Int = 50): List<LatLng> {
        val dLat = destination.latitude - source.latitude
        val dLng = destination.longitude - source.longitude
        val controlLat = source.latitude + dLat / 2 - dLng / 5
        val controlLng = source.longitude + dLng / 2 + dLat / 5
        return (0..steps).map { step ->
            val t = step.toDouble() / steps
            val u = 1 - t
            LatLng(
                u * u * source.latitude + 2 * u * t * controlLat + t * t * destination.latitude,
                u * u * source.longitude + 2 * u * t * controlLng + t * t * destination.longitude
            )
        }
    }
}

/** Opens the given point in a maps app. */
fun openPinLocation(context: Context, latLng: LatLng) = context.startActivity(
    android.content.Intent(
        android.content.Intent.ACTION_VIEW,
        android.net.Uri.parse("geo:${latLng.latitude},${latLng.longitude}?q=${latLng.latitude},${latLng.longitude}")
    )
)
