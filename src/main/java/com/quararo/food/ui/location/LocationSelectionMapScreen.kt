/*
 * Shows a map for choosing a delivery location and keeps the camera, the current address and the
 * complete-address sheet in sync. Address updates from LocationManager replace the current address
 * and animate the camera to it. While the sheet is hidden, the camera follows the temporary or
 * saved selection instead. Results from the view model's updateLocation either show a toast or
 * navigate back. navigateUp clears the temporary selection and then picks a destination from the
 * navigation flow.
 */
package com.quararo.food.ui.location

import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Column
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.graph.navigateToLocationSelectionScreen
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.viewmodel.AddressViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * navigationFlow decides whether complete-address mode is on and where navigateUp goes. A
 * non-empty addressId starts editing that address.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocationSelectionMapScreen(
    navHostController: NavHostController,
    navigationFlow: String,
    addressId: String?,
    isFromRoot: Boolean,
) {

    FoodLog.i("LocationMapScreen", "addressId $addressId")

    // The same id seeds the placeholder Address and is passed to the layout composable, so both
    // use one placeholder id.
    val defaultAddressId = "123"
    val isLocationDeliverable = remember { mutableStateOf(true) }
    // The MutableState object itself goes to the layout, so its writes and the delegated
    // currentAddress here read and write one state.
    val currentAddressState = remember {
        mutableStateOf(
            value = Address(
                addressId = defaultAddressId
            )
        )
    }
    var currentAddress by currentAddressState

    // The camera starts at a fixed coordinate at zoom 1 until an address arrives. Both the address
    // observer and the LaunchedEffect below animate it to zoom 16.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition(LatLng(20.5937, 78.9629), 1f, 0f, 0f)
    }
    val coroutineScope = rememberCoroutineScope()
    // With skipPartiallyExpanded the sheet opens only fully. Because confirmValueChange always
    // returns true, every state change is accepted, including swipe dismissal.
    val completeAddressBottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = { true })
    val shouldShowCompleteAddressBottomSheetState = remember { mutableStateOf(false) }
    var shouldShowCompleteAddressBottomSheet by shouldShowCompleteAddressBottomSheetState


    val addressViewModel = koinViewModel<AddressViewModel>()

    // The Unit key runs this once while the screen stays in composition, so recomposition does not
    // repeat edit setup. A null or empty id skips it.
    LaunchedEffect(Unit) {
        if (!addressId.isNullOrEmpty()) {
            addressViewModel.initEditAddress(addressId)
        }
    }

    val loading = addressViewModel.loading.collectAsState()


    // For example, "NAVIGATION_FLOW_CHECKOUT_NO_ADDRESS" gives true, while
    // "NAVIGATION_FLOW_FULL_SCREEN" gives false even though navigateUp handles that flow.
    val isForCompleteAddress = listOf(
        "NAVIGATION_FLOW_MANAGE_ADDRESS",
        "NAVIGATION_FLOW_ADD_ADDRESS",
        "NAVIGATION_FLOW_FULL_SCREEN_ADD_ADDRESS",
        "NAVIGATION_FLOW_CHECKOUT_NO_ADDRESS"
    ).contains(navigationFlow)

    val context = LocalContext.current

    LocationManager.addressLiveData.observeAsStateLess { addressAndInfProviderComponentHolder ->
        FoodLog.i(
            "LocationMapScreen",
            "addressLiveData called $addressAndInfProviderComponentHolder"
        )
        // A null emission falls back to the current GPS address. If both are null, the state and
        // the camera stay as they were.
        val address = addressAndInfProviderComponentHolder ?: FoodUserManager.currentGpsAddress
        address?.let {
            currentAddress = it
            // An address without coordinates still becomes the current address but does not move
            // the camera.
            it.toLocationData().latLng?.let { latLng ->
                coroutineScope.launch {
                    cameraPositionState.animate(
                        CameraUpdateFactory.newLatLngZoom(latLng, 16f)
                    )
                }
            }
        }
    }

    // Show Complete Address Bottom Sheet
    if (shouldShowCompleteAddressBottomSheet) {
        CompleteAddressBottomSheet(
            modalSheetState = completeAddressBottomSheetState,
            address = currentAddress,
            editAddress = addressViewModel.editAddress,
            onDismiss = {
                shouldShowCompleteAddressBottomSheet = false
            },
            onCurrentLocationSelected = {
                navHostController.navigateToLocationSelectionScreen(navigationFlow, true)
            },
            onAddressSaved = {
                shouldShowCompleteAddressBottomSheet = false
                navigateUp(navHostController,navigationFlow)
            }
        )
    } else {
        val tempSelectedAddress =
            FoodUserManager.tempSelectedAddress ?: FoodUserManager.currentSelectedAddress
        // The temporary selection takes precedence over the saved one. The camera moves again only
        // when the sheet is hidden again or the target position changes.
        tempSelectedAddress?.latLong?.let {
            // Keyed on the LatLng, so recompositions with the same coordinates do not restart the
            // animation.
            LaunchedEffect(it) {
                cameraPositionState.animate(
                    CameraUpdateFactory.newLatLngZoom(it, 16f),
                    Int.MAX_VALUE
                )
            }
        }
    }


    // The fold on the pair's second element takes an error branch and a success branch. An error
    // is shown as a short toast using its toString text. A success is passed, together with the
    // whole pair, to the function that NavigateBackWithLocation returns.
    addressViewModel.updateLocation.observeAsStateLess { observablePair ->
        observablePair
            .second
            .fold({ appError ->
                Toast.makeText(context, appError.toString(), Toast.LENGTH_SHORT).show()
            }, { updatedAddress ->
                NavigateBackWithLocation(
                    observablePair,
                    navHostController,
                    navigationFlow
                )(updatedAddress)
            })
    }


    // The back arrow clears the temporary selection before leaving. On the next visit, the camera
    // then falls back to currentSelectedAddress.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FoodTopBar(
                title = R.string.delivery_location_title,
                onNavigationClicked = {
                    FoodUserManager.tempSelectedAddress = null
                    navHostController.navigateUp()
                }
            )
        }
    ) { paddingValues ->
        // Adjust padding based on whether it's from root screen
        val contentPaddingValues = if (isFromRoot) {
            paddingValues // Use full padding from Scaffold
        } else {
            // Only apply top padding
            PaddingValues(top = paddingValues.calculateTopPadding())
        }

        // Padding is applied before fillMaxSize, so the content fills only the space left inside
        // the chosen insets.
        Column(modifier = Modifier.padding(contentPaddingValues).fillMaxSize()) {
            LocationSelectionMapConstraintLayout(
                cameraPositionState = cameraPositionState,
                isForCompleteAddress = isForCompleteAddress,
                defaultAddressId = defaultAddressId,
                currentAddress = currentAddressState,
                isLocationDeliverable = isLocationDeliverable,
                navHostController = navHostController,
                navigationFlow = navigationFlow,
                coroutineScope = coroutineScope,
                loading = loading,
                addressViewModel = addressViewModel,
                shouldShowCompleteAddressBottomSheet = shouldShowCompleteAddressBottomSheetState,
            )

        }
    }
}


/**
 * Every branch runs after the temporary selection is cleared. The add-address flow goes back one
 * step. Both full-screen flows navigate to "home_graph" with launchSingleTop, so an instance
 * already on top is reused. Any other flow pops the back stack.
 */
internal fun navigateUp(
    navHostController: NavHostController,
    navigationFlow: String
) {
    FoodUserManager.tempSelectedAddress = null
    when (navigationFlow) {
        "NAVIGATION_FLOW_ADD_ADDRESS" -> {
            navHostController.navigateUp()
        }

        "NAVIGATION_FLOW_FULL_SCREEN_ADD_ADDRESS", "NAVIGATION_FLOW_FULL_SCREEN" -> {
            navHostController.navigate("home_graph") {
                launchSingleTop = true
            }
        }

        else -> navHostController.popBackStack()
    }
}

@Preview(
    showSystemUi = true,
    name = "Preview Content Only",
    device = Devices.PIXEL_7_PRO
)
@Composable
private fun DeliveryLocationPreview() {
    // The preview uses a new NavHostController built from the preview context. The manage-address
    // flow turns complete-address mode on, and addressId "123" triggers initEditAddress.
    FoodAppConfig.FoodThemeConfig {
        LocationSelectionMapScreen(
            navHostController = NavHostController(
                context = LocalContext.current
            ),
            navigationFlow = "NAVIGATION_FLOW_MANAGE_ADDRESS",
            isFromRoot = true,
            addressId = "123"
        )
    }
}
