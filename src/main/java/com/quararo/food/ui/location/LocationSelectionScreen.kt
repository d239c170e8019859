/*
 * Builds the screen where the user picks a delivery location, from place search, the current GPS
 * location or saved addresses. LocationSelectionScreen gets the view models, observes their
 * results and turns each result into navigation. Content draws the rows and routes taps. Before it
 * navigates, the screen stores the chosen address in FoodUserManager.tempSelectedAddress.
 * isCallBack decides whether a choice pops back to the caller or opens the map screen. While a
 * search result exists, saved addresses are hidden.
 */
package com.quararo.food.ui.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.ErrorNoMatch
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.search.ElevatedSearchTextField
import com.quararo.food.ui.graph.navigateToLocationSelectionMapScreen
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.CartManager
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import com.quararo.food.viewmodel.AddressViewModel
import com.quararo.food.viewmodel.LocationViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * navigationFlow is compared with fixed strings to pick where a chosen location leads.
 * isCallBack=true means a choice is handed back by popping this screen instead of going on to the
 * map screen.
 */
@Composable
fun LocationSelectionScreen(
    navHostController: NavHostController,
    navigationFlow: String,
    isCallBack: Boolean
) {
    val viewModel = koinViewModel<LocationViewModel>()
    val addressViewModel = koinViewModel<AddressViewModel>()
    val context = LocalContext.current
    // Starts from the last known GPS address and stays null until some address is known. Content
    // treats null as "no location yet" and asks for location permission on tap.
    var locationData by remember {
        mutableStateOf(FoodUserManager.currentGpsAddress?.toLocationData())
    }

    // A null emission falls back to currentGpsAddress. If both are null, locationData keeps its
    // previous value instead of being cleared.
    LocationManager.addressLiveData.observeAsStateLess {
        (it ?: FoodUserManager.currentGpsAddress)?.let { address ->
            locationData = address.toLocationData()
        }
    }

    // placeResult arrives after a suggestion tap calls getPlaceDetails. The place is stored as the
    // temp selection before navigating, so the next destination can read it.
    viewModel.placeResult.observeAsStateLess {
        it?.let {
            FoodUserManager.tempSelectedAddress = it
            if (isCallBack) {
                navHostController.popBackStack()
            } else {
                navHostController.navigateToLocationSelectionMapScreen(navigationFlow)
            }
        }
    }

    // Keyed on Unit, so addresses load once when the screen enters composition. In the outlet flow
    // they load only for a saved cart id; with no saved cart, nothing is requested.
    LaunchedEffect(Unit) {
        if (navigationFlow == "NAVIGATION_FLOW_OUTLET") {
            CartManager.getSavedCartId()?.let {
                addressViewModel.getAddresses(it)
            }
        } else {
            addressViewModel.getAddresses()
        }
    }

    // Tears down the location view model's search work when the screen leaves composition, or if
    // the autoCompleteResult object itself changes.
    DisposableEffect(viewModel.autoCompleteResult) {
        onDispose {
            viewModel.teardown()
        }
    }
    // pair.first is the address passed to updateLocation and pair.second its result, folded
    // error-first. Only a NO_DELIVERY code with type 500 shows a toast; every other error is
    // ignored. On success, the full-screen flow goes to home_graph, popping down to location_graph
    // without removing it. Other flows pop location_graph inclusively and return to whatever
    // opened it.
    addressViewModel.updateLocation.observeAsStateLess { pair ->
        pair.second.fold(
            { errorResponse ->
                if ((errorResponse.code.toString() == "NO_DELIVERY") && (errorResponse.type == 500)) {
                    context.showToast("Sorry! We are outside operational hours")
                }
            },
            {
                FoodUserManager.updateCurrentSelectedLocation(pair.first)
                if (navigationFlow == "NAVIGATION_FLOW_FULL_SCREEN") {
                    navHostController.navigate("home_graph") {
                        popUpTo("location_graph")
                    }
                } else {
                    navHostController.popBackStack("location_graph", inclusive = true)
                }
            }
        )
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FoodTopBar(
                title = R.string.select_a_location,
                onNavigationClicked = { navHostController.popBackStack() },
            )
        }
    ) { innerPadding ->
        Content(
            paddingValues = innerPadding,
            viewModel = viewModel,
            locationData = locationData,
            navHostController = navHostController,
            navigationFlow = navigationFlow,
            addressViewModel = addressViewModel,
            isCallBack = isCallBack,
        )

    }
}

/**
 * Draws the search field, the current-location row, the add-address row and either search results
 * or saved addresses, stacked in one Column.
 */
@Composable
private fun Content(
    paddingValues: PaddingValues,
    viewModel: LocationViewModel,
    locationData: LocationData?,
    navHostController: NavHostController,
    navigationFlow: String,
    addressViewModel: AddressViewModel,
    isCallBack: Boolean,
) {
    // The add-address row and saved addresses need both a login and one of these four flows. For
    // example, a logged-in user with navigationFlow "" (as in the preview) sees neither.
    val isLoggedIn = FoodSharedPrefUtil.isLoggedIn && (navigationFlow in listOf(
        "NAVIGATION_FLOW_HOME",
        "NAVIGATION_FLOW_EXPLORE",
        "NAVIGATION_FLOW_OUTLET",
        "NAVIGATION_FLOW_FULL_SCREEN"
    ))
    val modifier = Modifier
        .background(FoodTheme.colorScheme.surface)
        .padding(paddingValues)
    val padding = CustomFoodPadding

    Column(
        modifier = modifier,
    ) {
        // Every text change starts a search, passing the current latLng, which is null when no
        // location is known.
        ElevatedSearchTextField(
            modifier = Modifier
                .padding(padding.defaultPadding),
            placeholderText = stringResource(id = R.string.location_search_placeholder),
            onClicked = null,
            onValueChanged = {
                viewModel.searchForLocation(locationData?.latLng, it)
            }
        )

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = padding.defaultPadding,
                    top = padding.defaultPadding,
                    end = padding.defaultPadding
                )
                .clickableDebounce {
                    // With a known location, the current GPS address becomes the temp selection.
                    // If locationData came only from addressLiveData while currentGpsAddress is
                    // null, the tap does nothing. With no location, the tap asks for permission
                    // instead.
                    if (locationData != null) {
                        FoodUserManager.currentGpsAddress?.let {
                            FoodUserManager.tempSelectedAddress = it
                            if (isCallBack) {
                                navHostController.popBackStack()
                            } else {
                                navHostController.navigateToLocationSelectionMapScreen(
                                    navigationFlow
                                )
                            }
                        }

                    } else {
                        LocationManager.requestForLocationPermission()
                    }
                },
        ) {
            // One reference per child so the texts, icons and divider can be placed relative to
            // each other.
            val (iconCurrent, textCurrentLocation, textLocationName, iconCurrentEnd, divider) = createRefs()
            Icon(
                painter = painterResource(id = R.drawable.ic_my_location),
                contentDescription = null,
                modifier = Modifier.constrainAs(iconCurrent) {
                    start.linkTo(parent.start)
                    top.linkTo(textCurrentLocation.top)
                    bottom.linkTo(textCurrentLocation.bottom)
                },
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(R.string.delivery_location_current_location).uppercase(),
                style = FoodTheme.typography.titleSmall.copy(color = FoodTheme.colorScheme.primary),
                modifier = Modifier
                    .constrainAs(textCurrentLocation) {
                        start.linkTo(iconCurrent.end)
                        end.linkTo(iconCurrentEnd.start)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = padding.padding8),
            )
            // The second line appears only when locality is non-empty. For example, name "Main St"
            // with locality "Downtown" shows "Main St, Downtown".
            locationData?.let {
                if (locationData.locality.isNullOrEmpty().not()) {
                    val text = "${locationData.name}, ${locationData.locality}"
                    Text(
                        text = text,
                        style = FoodTheme.typography.bodySmall,
                        modifier = Modifier
                            .constrainAs(textLocationName) {
                                start.linkTo(iconCurrent.end)
                                top.linkTo(textCurrentLocation.bottom)
                                end.linkTo(iconCurrentEnd.start)
                                width = Dimension.fillToConstraints
                            }
                            .padding(start = padding.padding8),
                    )
                }
            }
            // The chevron and the divider follow whichever text ends lower
            val barrier = createBottomBarrier(textLocationName, textCurrentLocation)
            // Stretches from the heading's top to the barrier, so the chevron covers both text
            // lines when the name is shown.
            Icon(
                painter = painterResource(id = R.drawable.ic_filled_chevron_small),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(iconCurrentEnd) {
                        end.linkTo(parent.end)
                        top.linkTo(textCurrentLocation.top)
                        bottom.linkTo(barrier)
                        height = Dimension.fillToConstraints
                    }
                    .padding(start = padding.padding16),
                tint = Color.Unspecified
            )
            // Anchored to the barrier so the divider sits under the lowest text.
            HorizontalDivider(
                modifier = Modifier
                    .constrainAs(divider) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(barrier)
                    }
                    .padding(top = padding.padding12)
            )
        }
        // Adding an address starts from the GPS address on the map screen, using an add-address
        // flow name.
        if (isLoggedIn) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableDebounce {
                        if (locationData != null) {
                            // Set even if currentGpsAddress is null at this moment, in which case
                            // the temp selection is cleared.
                            FoodUserManager.tempSelectedAddress = FoodUserManager.currentGpsAddress
                            // The full-screen flow keeps its own add-address variant, so the map
                            // screen can tell the two apart.
                            navHostController.navigateToLocationSelectionMapScreen(
                                if (navigationFlow == "NAVIGATION_FLOW_FULL_SCREEN") {
                                    "NAVIGATION_FLOW_FULL_SCREEN_ADD_ADDRESS"
                                } else {
                                    "NAVIGATION_FLOW_ADD_ADDRESS"
                                }
                            )
                        } else {
                            LocationManager.requestForLocationPermission()
                        }
                    }
                    .padding(padding.defaultPadding),
            ) {
                // References for the add icon, the label and the trailing chevron.
                val (iconAdd, textAddLocation, iconAddEnd) = createRefs()
                Icon(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(iconAdd) {
                        start.linkTo(parent.start)
                        top.linkTo(textAddLocation.top)
                        bottom.linkTo(textAddLocation.bottom)
                    },
                    tint = Color.Unspecified
                )
                Text(
                    text = "add address".uppercase(),
                    style = FoodTheme.typography.titleSmall.copy(color = FoodTheme.colorScheme.primary),
                    modifier = Modifier
                        .constrainAs(textAddLocation) {
                            start.linkTo(iconAdd.end)
                            end.linkTo(iconAddEnd.start)
                            top.linkTo(parent.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(start = padding.padding8),
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_filled_chevron_small),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(iconAddEnd) {
                            // Running from the label's top to the parent's bottom makes the
                            // chevron fill the row's height.
                            end.linkTo(parent.end)
                            top.linkTo(textAddLocation.top)
                            bottom.linkTo(parent.bottom)
                            height = Dimension.fillToConstraints
                        }
                        .padding(start = padding.padding16),
                    tint = Color.Unspecified
                )
            }
        }
        // Null until a search has produced a result; an empty list means the search found nothing.
        val autoCompleteResult by viewModel.autoCompleteResult.collectAsState()
        // Suggestions without a placeId ignore the tap. Otherwise the details fetch answers
        // through the placeResult observer in LocationSelectionScreen.
        val onClickLocationItem: (LocationData) -> Unit = {
            it.placeId?.let { id ->
                viewModel.getPlaceDetails(id)
            }
        }

        // Null while no search has run; an empty result shows the no-match view
        val searchResult = autoCompleteResult?.let { result ->
            result.takeIf { it.isNotEmpty() }?.let { searchSuggestions ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = padding.defaultPadding,
                        ),
                ) {
                    // A divider is drawn above each suggestion, the first one included.
                    items(searchSuggestions) {
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = padding.padding16)
                        )
                        LocationItem(
                            locationData = it,
                            onClick = onClickLocationItem
                        )
                    }
                }
            } ?: run {
                ErrorNoMatch(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(padding.defaultPadding)
                )
            }
        }
        // searchResult is Unit whenever autoCompleteResult is non-null, whether it is empty or
        // not. So saved addresses show only while no search result exists.
        if (searchResult == null && isLoggedIn) {
            // The flow itself may be null, in which case nothing is collected. Starting at null
            // means nothing is drawn until the first list arrives, and an empty list also draws
            // nothing.
            val savedLocations = LocationManager.savedLocationResult?.collectAsState(initial = null)
            savedLocations?.value?.takeIf { it.isNotEmpty() }?.let {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = padding.defaultPadding,
                        ),
                ) {
                    // A small gap and a top divider come before the first saved address.
                    item {
                        Spacer(modifier = Modifier.height(padding.padding8))
                    }
                    item {
                        HorizontalDivider(modifier = Modifier.fillMaxWidth())
                    }
                    itemsIndexed(it) { index, item ->
                        if (index != 0) {
                            HorizontalDivider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = padding.padding16),
                            )
                        }
                        SavedAddressItem(
                            address = item,
                            navigationFlow = navigationFlow,
                        ) {
                            // In callback mode the saved address goes straight back to the caller.
                            // Otherwise updateLocation is sent, and the updateLocation observer
                            // handles its success or error.
                            if (isCallBack) {
                                FoodUserManager.tempSelectedAddress = item
                                navHostController.popBackStack()
                            } else {
                                addressViewModel.updateLocation(item)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview of the full screen with an empty flow name and no callback, so only the search field and
 * current-location row are meant to render.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun LocationSelectionContentPreview() {
    // Wraps the screen in the app theme so FoodTheme colours and typography resolve.
    FoodTheme {
        LocationSelectionScreen(
            navHostController = rememberNavController(),
            navigationFlow = "",
            isCallBack = false,
        )
    }
}
