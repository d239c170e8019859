/*
 * Shows the user's saved addresses and lets them add, edit, select or delete one. AddressViewModel
 * supplies a loading flag and a deleteAddress result stream, and the screen asks it for addresses
 * each time loading is false. The list that is actually drawn comes from
 * LocationManager.savedLocationResult, not from the view model. One nullable Address in remembered
 * state acts as both the delete dialog's visibility flag and its target. The add, edit and
 * item-click actions work through navigation and the shared state in FoodUserManager.
 */
package com.quararo.food.ui.address

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodDialog
import com.quararo.food.ui.component.FoodOutlinedButton
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.graph.navigateToLocationSelectionMapScreen
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.viewmodel.AddressViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun ManageAddressScreen(navHostController: NavHostController) {
    // A non-null value shows the delete dialog for that address, and setting it back to null hides
    // the dialog.
    val (
        shouldShowDeleteAddressDialog,
        setAddressDeleteDialog
    ) = remember { mutableStateOf<Address?>(null) }
    val model: AddressViewModel = koinViewModel()
    val loading = model.loading.collectAsState()
    val context = LocalContext.current
    // Only the failure branch produces output, a toast with the error's message.
    model.deleteAddress.observeAsStateLess { result ->
        result.fold(
            { error ->
                context.showToast(error.message)
            }) {
        }
    }

    // The effect is keyed on the loading value, so it restarts whenever that value changes. It
    // fetches on first composition when nothing is loading, and again each time loading goes from
    // true back to false.
    LaunchedEffect(key1 = loading.value) {
        if (!loading.value) {
            model.getAddresses()
        }
    }
    if (shouldShowDeleteAddressDialog != null) {
        // onDismiss gets whether the user accepted. The delete runs only on acceptance, but the
        // state is cleared either way so the dialog closes.
        FoodDialog(
            title = stringResource(id = R.string.delete_address),
            desc = stringResource(id = R.string.delete_address_info),
            positiveBtnText = stringResource(id = R.string.yes_delete),
            onDismiss = { accepted ->
                if (accepted) {
                    // The non-null assertion holds because this lambda is only built inside the
                    // non-null branch above, using the value from that composition.
                    model.deleteAddress(shouldShowDeleteAddressDialog!!)
                }
                setAddressDeleteDialog(null)
            })
    }

    Scaffold(modifier = Modifier.systemBarsPadding(), topBar = {
        FoodTopBar(
            title = R.string.manage_addresses,
            onNavigationClicked = { navHostController.navigateUp() })
    }) { values ->
        if (loading.value) {
            // While loading, only the progress view is drawn, padded by the scaffold's insets.
            ProgressView(
                Modifier.padding(
                    values
                )
            )
        } else {
            // The gradient is stretched over the whole area. Only the top inset is applied, so
            // content can reach the bottom edge.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .paint(
                        painterResource(id = R.drawable.gradient_map_bg),
                        contentScale = ContentScale.FillBounds
                    )
                    .padding(top = values.calculateTopPadding())
            ) {
                // Each branch uses just two of these four references: buttonTop and list when
                // addresses exist, locationIcon and buttonBottom otherwise.
                val (locationIcon, buttonBottom, buttonTop, list) = createRefs()
                // Saved addresses, treated as absent when the list is empty
                val localList = LocationManager.savedLocationResult
                    ?.collectAsState(initial = null)
                    ?.value
                    ?.takeIf { it.isNotEmpty() }
                // The let block ends with a Unit-returning card, so the run branch executes only
                // when localList is null. That happens when savedLocationResult is null, has not
                // emitted yet, or holds an empty list.
                localList?.let { addressList ->
                    ElevatedCard(modifier = Modifier.constrainAs(buttonTop) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }) {
                        FoodOutlinedButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = CustomFoodPadding.defaultPadding,
                                    vertical = CustomFoodPadding.padding32
                                ),
                            text = stringResource(id = R.string.add_new_address)
                        ) {
                            // Adding passes only the flow string. Editing also passes the address
                            // id.
                            navHostController.navigateToLocationSelectionMapScreen(
                                "NAVIGATION_FLOW_MANAGE_ADDRESS"
                            )
                        }
                    }
                    ElevatedCard(modifier = Modifier
                        .constrainAs(list) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(buttonTop.bottom)
                            bottom.linkTo(parent.bottom)
                            // fillToConstraints makes the list card span from the add button down
                            // to the parent's bottom, so the LazyColumn scrolls inside that
                            // bounded height.
                            height = Dimension.fillToConstraints
                        }
                        .padding(top = CustomFoodPadding.padding12)) {
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = CustomFoodPadding.defaultPadding)
                        ) {
                            // Edit stores the address in FoodUserManager.tempSelectedAddress
                            // before navigating with its id. Delete opens the confirmation dialog.
                            // Tapping an item makes it the current selected location and goes
                            // back.
                            items(addressList) { it ->
                                ManageAddressItem(address = it, onEditAction = {
                                    FoodUserManager.tempSelectedAddress = it
                                    navHostController.navigateToLocationSelectionMapScreen(
                                        "NAVIGATION_FLOW_MANAGE_ADDRESS",
                                        it.addressId
                                    )
                                }, onDeleteAction = {
                                    setAddressDeleteDialog(it)
                                }, onItemClickAction = {
                                    FoodUserManager.updateCurrentSelectedLocation(it)
                                    navHostController.navigateUp()
                                })
                            }
                        }
                    }
                } ?: run {
                    // The empty-state icon is centred horizontally and vertically in the space
                    // above the bottom button.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_location),
                        contentDescription = null,
                        modifier = Modifier
                            .constrainAs(locationIcon) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(buttonBottom.top)
                            }
                            .size(CustomFoodDimension.size86),
                        tint = Color.Unspecified
                    )
                    // The add button is pinned to the bottom edge, with side padding and a larger
                    // bottom margin.
                    FoodButton(modifier = Modifier
                        .constrainAs(buttonBottom) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        }
                        .fillMaxWidth()
                        .padding(
                            start = CustomFoodPadding.defaultPadding,
                            end = CustomFoodPadding.defaultPadding,
                            bottom = CustomFoodPadding.padding32
                        ),
                               text = stringResource(id = R.string.add_new_address),
                               onClick = {
                                   navHostController.navigateToLocationSelectionMapScreen(
                                       "NAVIGATION_FLOW_MANAGE_ADDRESS"
                                   )
                               })
                }
            }
        }
    }
}

/**
 * Renders the full screen inside the app theme with a new nav controller, so it resolves
 * AddressViewModel through Koin just as the real screen does.
 */
@Composable
@Preview
private fun ManageAddressScreenPreview() {
    FoodAppConfig.FoodThemeConfig {
        ManageAddressScreen(navHostController = rememberNavController())
    }
}
