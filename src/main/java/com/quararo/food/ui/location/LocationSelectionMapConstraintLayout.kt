/*
 * Lays out the map-based location picker inside a column. A map fills the space above an address
 * block. A fixed pin, an animation and a deliverability tooltip sit at the map's centre, with a
 * search field over the top and a zoom button at the map's lower right. Whenever the camera starts
 * or stops moving, syncSelectedAddress runs with the shared currentAddress and
 * isLocationDeliverable states. Those two states then drive the tooltip, the address texts and the
 * confirm button. The confirm button either raises shouldShowCompleteAddressBottomSheet or builds
 * and runs a ServiceabilityCheck over the same states.
 */
package com.quararo.food.ui.location

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address
import com.quararo.food.ui.graph.navigateToLocationSelectionScreen
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.LocationPointAnimation
import com.quararo.food.ui.component.search.ElevatedSearchTextField
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.viewmodel.AddressViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color as r_2

/**
 * Must be called from a ColumnScope because the layout takes its height through weight. The
 * MutableState parameters belong to the caller, and shouldShowCompleteAddressBottomSheet is set
 * from here.
 */
@Composable
internal fun ColumnScope.LocationSelectionMapConstraintLayout(
    cameraPositionState: CameraPositionState,
    isForCompleteAddress: Boolean,
    defaultAddressId: String,
    currentAddress: MutableState<Address>,
    isLocationDeliverable: MutableState<Boolean>,
    navHostController: NavHostController,
    navigationFlow: String,
    coroutineScope: CoroutineScope,
    loading: State<Boolean>,
    addressViewModel: AddressViewModel,
    shouldShowCompleteAddressBottomSheet: MutableState<Boolean>
) {
    // weight(1f) gives the layout whatever height the parent column leaves after its other
    // children, so the map area grows or shrinks with it.
    ConstraintLayout(modifier = Modifier.weight(1f)) {
        // Children are drawn in the order they are emitted below, so the map is painted first and
        // everything after it lies on top.
        val (
            searchFieldRef,
            mapRef,
            markerRef,
            animationRef,
            tooltipRef,
            locationIconRef,
            displayNameRef,
            localityRef,
            confirmButtonRef,
            sheetBackgroundRef,
            zoomButtonRef
        ) = createRefs()
        // Vertical line just past the end of the location icon plus the size8 margin. Both address
        // texts start here, so a wider icon pushes the text right instead of overlapping it.
        val addressStartBarrier = createEndBarrier(locationIconRef, margin = CustomFoodDimension.size8)
        // Top edge of the address details; the map and the zoom button end here.
        val addressTopBarrier = createTopBarrier(displayNameRef, locationIconRef)

        // Keyed on isMoving, so this runs at first composition and again each time the camera
        // starts or stops moving. A change of isMoving cancels the previous run before the new one
        // starts.
        LaunchedEffect(cameraPositionState.isMoving) {
            syncSelectedAddress(cameraPositionState, defaultAddressId, currentAddress, isLocationDeliverable)
        }
        // The map's height is whatever lies between the parent top and the top of the address
        // block, so a taller address block makes the map shorter.
        Box(
            modifier = Modifier
                .constrainAs(mapRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(addressTopBarrier)
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth()
        ) {
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState
            )
        }

        // Bottom-aligned with the pin and centred on it, so the 40 top padding adds height above
        // it without moving its bottom edge. It is passed the current deliverability flag and
        // recomposes when that state changes.
        LocationPointAnimation(
            Modifier
                .constrainAs(animationRef) {
                    bottom.linkTo(markerRef.bottom)
                    centerHorizontallyTo(markerRef)
                }
                .padding(top = CustomFoodDimension.size40),
            isLocationDeliverable.value
        )
        // Centred on the map's box, so the pin stays fixed on screen while the map pans under it.
        // Unspecified tint keeps the drawable's own colours.
        Icon(
            painter = painterResource(R.drawable.ic_location_marker),
            contentDescription = null,
            modifier = Modifier.constrainAs(markerRef) {
                centerTo(mapRef)
            },
            tint = r_2.Unspecified
        )
        // Sits directly above the pin. The -2 dp spacing pulls the triangle up so it overlaps the
        // bubble by 2 dp and no gap shows between them.
        Column(
            modifier = Modifier
                .constrainAs(tooltipRef) {
                    bottom.linkTo(markerRef.top)
                    centerHorizontallyTo(markerRef)
                }
                .padding(bottom = CustomFoodPadding.padding8),
            verticalArrangement = Arrangement.spacedBy((-2).dp)
        ) {
            // Bubble and triangle share this one colour, so both switch to the error colour
            // together when the location is not deliverable.
            val tooltipColor = if (isLocationDeliverable.value) {
                FoodTheme.colorScheme.onSurfaceVariant
            } else {
                FoodTheme.colorScheme.error
            }
            val tooltipText = if (isLocationDeliverable.value) {
                stringResource(R.string.delivery_location_tooltip_info)
            } else {
                stringResource(R.string.delivery_location_tooltip_error)
            }
            Text(
                text = tooltipText,
                modifier = Modifier
                    .background(tooltipColor, RoundedCornerShape(16))
                    .padding(CustomFoodPadding.padding8),
                color = r_2.White,
                textAlign = TextAlign.Center,
                style = FoodTheme.typography.labelMedium
            )
            Icon(
                painter = painterResource(R.drawable.polygon_3),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                tint = tooltipColor
            )
        }
        // Emitted after the map, so it floats over the map's top. It acts only as a tap target:
        // typing is ignored, and a click navigates with navigationFlow and true.
        ElevatedSearchTextField(
            modifier = Modifier
                .constrainAs(searchFieldRef) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                }
                .padding(CustomFoodPadding.defaultPadding),
            placeholderText = stringResource(id = R.string.location_search_placeholder),
            onClicked = {
                navHostController.navigateToLocationSelectionScreen(navigationFlow, true)
            },
            onValueChanged = {}
        )
        // Anchored to the bottom-right corner of the map area, just above the address block.
        OutlinedButton(
            modifier = Modifier
                .constrainAs(zoomButtonRef) {
                    bottom.linkTo(addressTopBarrier)
                    end.linkTo(parent.end)
                }
                .padding(bottom = CustomFoodPadding.padding4)
                .defaultMinSize(minHeight = CustomFoodDimension.size48),
            border = BorderStroke(
                width = CustomFoodDimension.size1,
                color = FoodTheme.colorScheme.primary
            ),
            shape = FoodTheme.shapes.large,
            colors = ButtonDefaults.outlinedButtonColors(containerColor = FoodTheme.colorScheme.background),
            onClick = {
                coroutineScope.launch {
                    // animate suspends, so it runs in the passed coroutineScope; each click zooms
                    // in by one level.
                    cameraPositionState.animate(CameraUpdateFactory.zoomIn())
                }
            }
        ) {
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        }
        // Fills from the address block's top edge to the layout's bottom, giving the address texts
        // and button an opaque backdrop. It is emitted before them, so it draws underneath them.
        Surface(
            modifier = Modifier
                .constrainAs(sheetBackgroundRef) {
                    top.linkTo(addressTopBarrier)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth()
                .background(FoodTheme.colorScheme.background, RectangleShape)
        ) {}
        // Its top is aligned with the display name, so the icon moves with the address block
        // instead of having a position of its own.
        Icon(
            painter = painterResource(id = R.drawable.ic_location_item_filled),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(locationIconRef) {
                    start.linkTo(parent.start)
                    top.linkTo(displayNameRef.top)
                }
                .padding(start = CustomFoodPadding.defaultPadding, top = CustomFoodPadding.padding12),
            tint = FoodTheme.colorScheme.primary
        )
        // Part of a vertical stack built upward from the bottom: the button sits on the parent
        // bottom, the locality on the button, and this text on the locality. Its width spans from
        // addressStartBarrier to the parent end, and at most two lines show before an ellipsis.
        Text(
            text = currentAddress.value.displayName,
            modifier = Modifier
                .constrainAs(displayNameRef) {
                    start.linkTo(addressStartBarrier)
                    end.linkTo(parent.end)
                    bottom.linkTo(localityRef.top)
                    width = Dimension.fillToConstraints
                }
                .padding(top = CustomFoodPadding.defaultPaddingTop),
            color = FoodTheme.colorScheme.onTertiary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = CustomFoodTextStyle.textStyleMedium18
        )
        // Same width rules as the display name, with its bottom tied to the confirm button's top.
        Text(
            text = currentAddress.value.locality,
            modifier = Modifier
                .constrainAs(localityRef) {
                    start.linkTo(addressStartBarrier)
                    end.linkTo(parent.end)
                    bottom.linkTo(confirmButtonRef.top)
                    width = Dimension.fillToConstraints
                }
                .padding(top = CustomFoodPadding.padding8),
            color = CustomFoodColor.midBlack,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.bodyMedium
        )
        // Only a bottom constraint is given; fillMaxWidth makes the button span the full width.
        FoodButton(
            modifier = Modifier
                .constrainAs(confirmButtonRef) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(CustomFoodPadding.defaultPadding)
                .fillMaxWidth(),
            text = if (isForCompleteAddress) {
                // The label is chosen by mode and upper-cased after lookup, whatever case the
                // resource uses.
                stringResource(id = R.string.enter_complete_address)
            } else {
                stringResource(id = R.string.confirm_location)
            }.uppercase(),
            enabled = isLocationDeliverable.value,
            isLoading = loading.value,
            onClick = {
                if (isLocationDeliverable.value) {
                    // Reached only when the location is deliverable: the flag is checked again at
                    // click time, on top of enabled. In complete-address mode, the click only
                    // raises the sheet flag.
                    if (isForCompleteAddress) {
                        shouldShowCompleteAddressBottomSheet.value = true
                    } else {
                        // A new ServiceabilityCheck is built on every click from the shared
                        // states, with false as its fourth argument, then invoked at once.
                        ServiceabilityCheck(
                            addressViewModel, currentAddress, isLocationDeliverable, false,
                            shouldShowCompleteAddressBottomSheet
                        )()
                    }
                }
            }
        )
    }
}
