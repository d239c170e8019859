/*
 * Shows a modal sheet where the user completes an address for a picked location with a flat or
 * house number, floor, landmark and a type chip (home, office, or other with a custom name), then
 * saves it through AddressViewModel. CompleteAddressBottomSheet wraps Content in
 * FoodBottomSheetDialog and turns every dismiss request into a confirmation FoodDialog; the sheet
 * is hidden and onDismiss called only after the user confirms. Content keeps the field state,
 * seeded from editAddress when one is given, builds an API model from the picked address plus the
 * typed fields, and calls addOrUpdateAddress. The outcome arrives through the viewmodel's
 * addAddress stream and leads either to a toast or to onAddressSaved. AddressChip draws one
 * selectable type chip.
 */
package com.quararo.food.ui.location

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.database.entity.AddressType
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.FoodBottomSheetDialog
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodDialog
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.component.FoodTextField
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.FoodAppConfig
import com.quararo.food.utilis.extension.observeAsStateLess
import com.quararo.food.utilis.extension.showToast
import com.quararo.food.viewmodel.AddressViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for the sheet. Passing editAddress switches it to edit mode: the fields start with
 * that address's values and the save updates rather than adds. onDismiss fires only after a
 * confirmed and finished hide, while onAddressSaved fires when the save result takes the success
 * branch; closing the sheet after a save is left to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompleteAddressBottomSheet(
    modalSheetState: SheetState,
    address: Address,
    editAddress: Address? = null,
    onDismiss: () -> Unit,
    onCurrentLocationSelected: () -> Unit,
    onAddressSaved: () -> Unit
) {
    // The sheet's own onDismiss only raises this flag, so the sheet stays open behind the
    // confirmation dialog instead of closing straight away.
    var shouldShowDismissDialog by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Content padding is zero because Content sets its own horizontal padding per row and lets the
    // save card span the full width.
    FoodBottomSheetDialog(
        modalSheetState = modalSheetState,
        contentPadding = PaddingValues(0.dp),
        onDismiss = {
            shouldShowDismissDialog = true
        },
    ) {
        // Content never receives onDismiss, so the confirmation below is the only path that closes
        // the sheet.
        Content(
            address = address,
            editAddress = editAddress,
            onCurrentLocationSelected = onCurrentLocationSelected,
            onAddressSaved = onAddressSaved
        )
    }
    // The flag is cleared whatever the user answers, so the dialog disappears in both cases; the
    // sheet is hidden only when the boolean passed back is true.
    if (shouldShowDismissDialog) {
        FoodDialog(
            title = stringResource(id = R.string.address_dismiss_dialog_title),
            desc = stringResource(id = R.string.address_dismiss_dialog_message),
            positiveBtnText = stringResource(id = R.string.yes_proceed),
            onDismiss = {
                shouldShowDismissDialog = false
                if (it) {
                    // The hide animation runs in a coroutine. invokeOnCompletion runs once that
                    // job ends, whether it finished or was cancelled, so the caller hears about
                    // the dismissal only after the hide has stopped.
                    coroutineScope.launch {
                        modalSheetState.hide()
                    }.invokeOnCompletion {
                        onDismiss()
                    }
                }
            }
        )
    }
}

/**
 * Preview with an empty addressId and no editAddress, so every field starts empty, no chip is
 * selected and the save button is disabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun CompleteAddressBottomSheetPreview() {
    FoodAppConfig.FoodThemeConfig {
        CompleteAddressBottomSheet(
            modalSheetState = rememberModalBottomSheetState(),
            address = Address(addressId = ""),
            onDismiss = {},
            onCurrentLocationSelected = {},
            onAddressSaved = {}
        )
    }
}

/**
 * Draws one address type chip. It counts as selected when selected equals addressType. A click on
 * a chip that is already selected is ignored, so the three chips act like radio buttons: picking
 * one replaces the choice and none can be cleared.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddressChip(
    addressType: AddressType,
    selected: AddressType?,
    onClicked: (AddressType) -> Unit
) {
    val isSelected = selected == addressType
    FilterChip(
        selected = isSelected,
        onClick = {
            if (!isSelected) onClicked(addressType)
        },
        label = {
            Text(
                text = when (addressType) {
                    // This when is used as a value over an enum, so it must cover every
                    // AddressType; adding a new type will not compile until a label is added here
                    // and an icon below.
                    AddressType.HOME -> stringResource(R.string.home)
                    AddressType.OFFICE -> stringResource(R.string.office)
                    AddressType.OTHER -> stringResource(R.string.others)
                },
                modifier = Modifier.padding(end = CustomFoodPadding.defaultPaddingEnd),
                color = if (isSelected) {
                    // A selected chip shows its label and icon in the primary colour. An
                    // unselected icon keeps its drawable's own colours because its tint is
                    // Unspecified.
                    FoodTheme.colorScheme.primary
                } else {
                    FoodTheme.colorScheme.onSurface
                },
                style = FoodTheme.typography.labelMedium
            )
        },
        leadingIcon = {
            Icon(
                painter = painterResource(
                    id = when (addressType) {
                        AddressType.HOME -> R.drawable.ic_home_address
                        AddressType.OFFICE -> R.drawable.ic_office_address
                        AddressType.OTHER -> R.drawable.ic_location_item
                    }
                ),
                contentDescription = null,
                modifier = Modifier.padding(start = CustomFoodPadding.defaultPaddingStart),
                tint = if (isSelected) FoodTheme.colorScheme.primary else Color.Unspecified
            )
        },
        shape = FoodTheme.shapes.medium,
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = FoodTheme.colorScheme.primaryContainer
        ),
        border = FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = isSelected,
            selectedBorderColor = FoodTheme.colorScheme.primary
        )
    )
}

/**
 * Holds the form state and the save logic. The address argument gives the picked location shown at
 * the top and is the base of the saved model. editAddress gives only the starting field values,
 * the id and the choice between update and add.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    address: Address,
    editAddress: Address?,
    onCurrentLocationSelected: () -> Unit,
    onAddressSaved: () -> Unit
) {
    // remember has no keys, so the fields read editAddress only the first time Content enters
    // composition; a later editAddress does not reset text the user has already typed.
    var flatFieldValue by remember { mutableStateOf(TextFieldValue(editAddress?.houseNum.orEmpty())) }
    var floorFieldValue by remember { mutableStateOf(TextFieldValue(editAddress?.floor.orEmpty())) }
    var landmarkFieldValue by remember { mutableStateOf(TextFieldValue(editAddress?.landmark.orEmpty())) }
    var locationTypeFieldValue by remember {
        mutableStateOf(TextFieldValue(editAddress?.customLocationName.orEmpty()))
    }
    // Null for a new address, so no chip starts selected and the save button stays disabled until
    // a type is picked.
    var selectedLocationType by remember { mutableStateOf(editAddress?.addressType) }
    val addressViewModel = koinViewModel<AddressViewModel>()
    // Drives the spinner on the save button while a request is running.
    val loading = addressViewModel.loading.collectAsState()
    val context = LocalContext.current
    // The lambda receives each result published on addAddress. The first fold branch shows a toast
    // with the result's message and the second calls onAddressSaved.
    addressViewModel.addAddress.observeAsStateLess { result ->
        result.fold({
            context.showToast(it.message)
        }, {
            onAddressSaved()
        })
    }
    Text(
        text = stringResource(id = R.string.enter_complete_address),
        modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
        color = FoodTheme.colorScheme.onSurface,
        style = FoodTheme.typography.titleLarge
    )
    // The column scrolls and carries imePadding, so lower fields and the save button can still be
    // reached while the keyboard is open.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .imePadding()
    ) {
        // The whole header row, made of icon, label, address and chevron, is one tap target that
        // hands control back through onCurrentLocationSelected so the user can pick another
        // location.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .clickableDebounce { onCurrentLocationSelected() }
        ) {
            val (iconCurrent, textCurrentLocation, fullAddressText, iconCurrentEnd, divider) = createRefs()
            // The barrier sits below whichever of the two texts ends lower. The chevron stretches
            // down to it and the divider hangs from it, so both follow the real height of the text
            // block.
            val barrier = createBottomBarrier(fullAddressText, textCurrentLocation)
            Icon(
                painter = painterResource(R.drawable.ic_my_location),
                contentDescription = null,
                modifier = Modifier.constrainAs(iconCurrent) {
                    start.linkTo(parent.start)
                    // Linking the icon's top and bottom to the label centres it on the label line
                    // rather than on the whole block.
                    top.linkTo(textCurrentLocation.top)
                    bottom.linkTo(textCurrentLocation.bottom)
                },
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(R.string.selected_location).uppercase(),
                modifier = Modifier
                    .constrainAs(textCurrentLocation) {
                        start.linkTo(iconCurrent.end)
                        end.linkTo(iconCurrentEnd.start)
                        // fillToConstraints makes the label take exactly the width between the
                        // icon and the chevron, so a long label cannot run under the chevron.
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = CustomFoodPadding.padding8),
                style = FoodTheme.typography.labelLarge.copy(color = FoodTheme.colorScheme.primary)
            )
            // Shows the picked location's full address on one line, cut off with an ellipsis when
            // too long.
            Text(
                text = address.fullAddress,
                modifier = Modifier
                    .constrainAs(fullAddressText) {
                        start.linkTo(iconCurrent.end)
                        top.linkTo(textCurrentLocation.bottom)
                        end.linkTo(iconCurrentEnd.start)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = CustomFoodPadding.padding8),
                color = CustomFoodColor.midBlack,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FoodTheme.typography.bodyMedium
            )
            // Height is fillToConstraints between the label's top and the barrier, so the chevron
            // covers the height of both text lines.
            Icon(
                painter = painterResource(R.drawable.ic_filled_chevron_small),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(iconCurrentEnd) {
                        end.linkTo(parent.end)
                        top.linkTo(textCurrentLocation.top)
                        bottom.linkTo(barrier)
                        height = Dimension.fillToConstraints
                    }
                    .padding(start = CustomFoodPadding.padding16),
                tint = Color.Unspecified
            )
            // The vertical padding of 16 adds space above and below the divider line, separating
            // the header from the first field.
            HorizontalDivider(modifier = Modifier
                .constrainAs(divider) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(barrier)
                }
                .padding(vertical = CustomFoodPadding.padding16))
        }
        // Flat, house or building field. It is the only text field the save button requires.
        FoodTextField(
            value = flatFieldValue,
            onValueChange = { flatFieldValue = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            label = { Text(text = stringResource(R.string.flat_house_no_building)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                unfocusedBorderColor = FoodTheme.colorScheme.outline
            )
        )
        // KeyboardType.Number only asks for a number keypad; any text that reaches onValueChange
        // is still stored. An empty floor is sent as null.
        FoodTextField(
            value = floorFieldValue,
            onValueChange = { floorFieldValue = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            label = { Text(text = stringResource(R.string.floor_title)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            singleLine = true
        )
        // Optional field. On save its text is trimmed and sent as null when nothing is left.
        FoodTextField(
            value = landmarkFieldValue,
            onValueChange = { landmarkFieldValue = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding),
            label = { Text(text = stringResource(R.string.landmark_title)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            singleLine = true
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomFoodPadding.defaultPadding)
                .padding(top = CustomFoodPadding.padding40),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A single lambda is shared by the three chips; a chip calls it only when it is not
            // already selected.
            val onClicked: (AddressType) -> Unit = {
                selectedLocationType = it
            }
            AddressChip(AddressType.HOME, selectedLocationType, onClicked)
            AddressChip(AddressType.OFFICE, selectedLocationType, onClicked)
            AddressChip(AddressType.OTHER, selectedLocationType, onClicked)
        }
        // The custom name field appears only while OTHER is selected. Its text stays in state when
        // another chip is picked, but the save uses it only for OTHER.
        if (selectedLocationType == AddressType.OTHER) {
            FoodTextField(
                value = locationTypeFieldValue,
                onValueChange = { locationTypeFieldValue = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CustomFoodPadding.defaultPadding),
                label = { Text(text = stringResource(R.string.location_type)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                singleLine = true
            )
        }
        // The save button's click starts from address.toApiModel() and sets the id from
        // editAddress, which is null for a new address. It then sets the trimmed house number, the
        // landmark, the tag and the floor, and calls addOrUpdateAddress with isForUpdate true only
        // when editAddress was given.
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = CustomFoodPadding.padding24),
            shape = RectangleShape,
            colors = CardDefaults.elevatedCardColors(containerColor = FoodTheme.colorScheme.surface),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
        ) {
            // Enabled only when the flat text is not blank and the type is HOME or OFFICE, or
            // OTHER with a non-empty custom name. For example, a flat of "  " is disabled; "12A"
            // with no type is disabled; "12A" with OTHER and an empty name is disabled; "12A" with
            // OTHER and "Gym", or with HOME, is enabled.
            FoodButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(CustomFoodPadding.defaultPadding),
                text = stringResource(R.string.save_address),
                enabled = flatFieldValue.text.isNotEmpty() &&
                        flatFieldValue.text.isNotBlank() &&
                        ((selectedLocationType == AddressType.OTHER &&
                                locationTypeFieldValue.text.isNotEmpty()) ||
                                selectedLocationType in listOf(AddressType.HOME, AddressType.OFFICE)),
                isLoading = loading.value,
                onClick = {
                    val apiModel = address.toApiModel()
                    apiModel.addressId = editAddress?.addressId
                    apiModel.houseNum = flatFieldValue.text.trim()
                    apiModel.landmark = landmarkFieldValue.text.trim()
                        .ifEmpty { null }
                    apiModel.addressTag = if (selectedLocationType == AddressType.OTHER) {
                        // For OTHER the tag is the custom name as typed, without the trimming
                        // applied to the house number and landmark.
                        locationTypeFieldValue.text
                    } else {
                        // HOME and OFFICE are sent as the enum name, such as "HOME". orEmpty gives
                        // an empty string only for a null type, which the enabled rule already
                        // prevents.
                        selectedLocationType?.name.orEmpty()
                    }
                    apiModel.floor = floorFieldValue.text.trim().ifEmpty {
                        // A floor that is empty after trimming, such as "   ", is sent as null
                        // rather than as an empty string.
                        null
                    }
                    addressViewModel.addOrUpdateAddress(
                        address = apiModel,
                        isForUpdate = editAddress != null
                    )
                }
            )
        }
    }
}
