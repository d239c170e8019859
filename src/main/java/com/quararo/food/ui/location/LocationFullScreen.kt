/*
 * Shows a full-screen prompt that gets the user's location either automatically, through
 * LocationManager, or manually, by opening the location selection screen. It reads
 * LocationManager's loading LiveData and AddressViewModel's loading flow to show a spinner on the
 * automatic button. When LocationManager publishes an address, or a stored GPS address stands in
 * for a null one, the screen passes it to the view model and moves to the home graph. On first
 * composition it also sends the FCM token and may start a permission request at once.
 */
package com.quararo.food.ui.location

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.graph.navigateToLocationSelectionScreen
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodLog
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.utilis.manager.LocationPermissionStatus
import com.quararo.food.viewmodel.AddressViewModel
import org.koin.androidx.compose.koinViewModel
import java.util.Locale

private const val TAG = "LocationFullScreen"

@Composable
fun LocationFullScreen(navHostController: NavHostController) {

    val locationManager = LocationManager
    // Starts as false until the LiveData emits. It is combined with addressLoading so the
    // automatic button shows a spinner while either source is busy.
    val loading by locationManager.loading.observeAsState(false)

    val addressViewModel = koinViewModel<AddressViewModel>()

    val addressLoading by addressViewModel.loading.collectAsState()

    // If the emitted address is null and FoodUserManager has no GPS address either, nothing is
    // updated and the screen stays open so the user can still pick a location.
    locationManager.addressLiveData.observeAsStateLess { address ->
        FoodLog.i(TAG, "addressLiveData $address")
        val resolvedAddress = address ?: FoodUserManager.currentGpsAddress
        resolvedAddress?.let {
            FoodLog.i(TAG, "addressLiveData $it")
            // The address is handed to the view model before navigating, so the update is started
            // before this screen leaves the back stack.
            addressViewModel.updateLocationBackground(it)
            navHostController.navigateToHome()
        }
    }

    // LaunchedEffect keyed on Unit runs once when the screen enters composition, not on every
    // recomposition. This effect and the next one are separate, so sending the token does not
    // delay the permission check.
    LaunchedEffect(Unit) {
        addressViewModel.sendFcmToken()
    }

    LaunchedEffect(Unit) {
        // The request starts without a tap if location services are on or fine permission is
        // already granted. If neither holds, nothing happens until the user presses the automatic
        // button.
        if (locationManager.isLocationEnabled() || locationManager.isPermissionGranted(
                LocationPermissionStatus.FINE_LOCATION_PERMISSION_GRANTED
            )
        ) {
            locationManager.requestForLocationPermission()
        }
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FoodTheme.colorScheme.background, RectangleShape)
            .systemBarsPadding()
    ) {
        val customFoodPadding = CustomFoodPadding

        // PICK AUTOMATIC LOCATION
        Column(
            modifier = Modifier.align(Alignment.BottomCenter)
        ) {
            val painter = painterResource(id = R.drawable.location_pickup)
            Image(
                painter = painter,
                contentDescription = null, // decorative
                modifier = Modifier
                    .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height)
                    .padding(
                        start = customFoodPadding.defaultPadding,
                        end = customFoodPadding.defaultPadding,
                        bottom = customFoodPadding.padding40
                    )
                    .align(Alignment.CenterHorizontally)
            )

            Text(
                text = stringResource(com.quararo.food.R.string.where_you_at),
                modifier = Modifier
                    .padding(
                        start = customFoodPadding.defaultPadding,
                        end = customFoodPadding.defaultPadding,
                    ),
                color = FoodTheme.colorScheme.onBackground,
                style = FoodTheme.typography.bodyLarge
            )

            Text(
                text = stringResource(com.quararo.food.R.string.we_just_need_your_location),
                modifier = Modifier
                    .padding(
                        start = customFoodPadding.defaultPadding,
                        top = customFoodPadding.defaultPaddingTop,
                        end = customFoodPadding.defaultPadding,
                        bottom = customFoodPadding.padding24
                    ),
                color = FoodTheme.colorScheme.onSurface,
                style = CustomFoodTextStyle.textStyleMedium16
            )

            // The container colour is transparent, so the card's elevation adds only a shadow
            // above the buttons.
            ElevatedCard(
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                colors = CardDefaults.elevatedCardColors(containerColor = Color.Transparent),
                elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.elevation17),
            ) {

                Column(
                    modifier = Modifier.padding(customFoodPadding.defaultPadding)) {

                    FoodButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = customFoodPadding.defaultPaddingTop),
                        text = stringResource(id = R.string.pick_location_automatically).uppercase(
                            Locale.ROOT
                        ),
                        isLoading = loading || addressLoading,
                    ) {
                        // Tapping repeats the same permission request as the first-entry effect,
                        // so the user can retry after an earlier refusal or when the automatic
                        // request did not run.
                        locationManager.requestForLocationPermission()
                    }

                    FoodTextButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = customFoodPadding.defaultPaddingTop),
                        text = stringResource(id = R.string.enter_manually).uppercase(Locale.ROOT)
                    ) {
                        // The string tells the selection screen that it was opened from this
                        // full-screen flow.
                        navHostController.navigateToLocationSelectionScreen("NAVIGATION_FLOW_FULL_SCREEN")
                    }
                }

            }

        }
    }
}

/**
 * Goes to the home graph and pops the back stack up to and including the location graph. Pressing
 * back from home therefore does not return to this screen.
 */
private fun NavHostController.navigateToHome() {
    navigate("home_graph") {
        popUpTo("location_graph") {
            inclusive = true
        }
    }
}


@Preview
@Composable
private fun LocationFullScreenPreview() {
    FoodTheme {
        // The preview passes a new NavController with no graph set, so the navigation calls in the
        // screen are not meant to run here.
        LocationFullScreen(rememberNavController())
    }
}
