/*
 * Draws the checkout footer card and picks one of three layouts: a sign-in and address checklist,
 * a blocking status card, or the address-and-bill row with the proceed button. CheckoutFooter
 * makes the choice in a fixed order. First it checks login state and whether any saved location
 * exists, then whether the selected address has an empty id, then the type of
 * pendingOrder.orderError. The private helpers only lay out rows. Every user action goes back to
 * the caller through a callback, so the footer only reads state and does not change the order.
 */
package com.quararo.food.ui.order.checkout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.LocationData
import com.quararo.food.data.network.entity.ui.OrderErrorType
import com.quararo.food.data.network.entity.ui.OrderType
import com.quararo.food.data.network.entity.ui.PendingOrder
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.component.FoodButton
import com.quararo.food.ui.component.FoodTextButton
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.utilis.manager.FoodUserManager
import com.quararo.food.utilis.manager.LocationManager
import com.quararo.food.utilis.pref.FoodSharedPrefUtil
import kotlinx.coroutines.launch

/**
 * Lays out an icon and message row, a divider and a full-width action button as three siblings, so
 * they stack in the caller's Column (here the ElevatedCard content). The button label comes from
 * the string resource and is upper-cased.
 */
@Composable
private fun CheckoutBlockingStatusCard(
    text: AnnotatedString,
    @StringRes buttonTitle: Int,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(CustomFoodDimension.size32),
            tint = Color.Unspecified,
        )
        Content(true) {
            Text(
                text = text,
                modifier = Modifier.padding(start = CustomFoodPadding.padding8),
                color = FoodTheme.colorScheme.onSurface,
                style = FoodTheme.typography.titleLarge
            )
        }
    }

    HorizontalDivider(
        Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
    )

    FoodButton(
        text = stringResource(buttonTitle).uppercase(),
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding12
            )
    )

}

/**
 * Decides which footer state to show on each recomposition from login state, the saved-location
 * lookup, the currently selected address and pendingOrder. isLoading is only passed to the proceed
 * button.
 */
@Composable
fun CheckoutFooter(
    pendingOrder: PendingOrder,
    locationData: LocationData,
    isLoading: Boolean = false,
    onChangeAddress: () -> Unit,
    onViewDetailedBill: () -> Unit,
    onViewOtherRestaurants: () -> Unit,
    onNotLoggedInClicked: (Boolean) -> Unit,
    onProceed: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Starts false, so the first composition always shows the checklist card until the lookup
    // below finishes and sets it.
    var isSavedAddressFound by remember {
        mutableStateOf(false)
    }
    // The Unit key runs the lookup once for as long as this composable stays in composition, so
    // saved locations added later are not picked up here. A null list counts as "no saved
    // address", the same as an empty one.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            isSavedAddressFound = LocationManager.getSavedLocationList()?.isNotEmpty() == true
        }
    }
    // Read on every recomposition rather than held in remembered state.
    val isLoggedIn = FoodSharedPrefUtil.isLoggedIn
    // If either condition holds, the checklist replaces everything else in the card, including
    // order errors and the bill.
    val isNotLoggedInOrAddressNotFound = !isLoggedIn || !isSavedAddressFound
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = CustomFoodDimension.size16,
            topEnd = CustomFoodDimension.size16
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = CustomFoodElevation.defaultElevation)
    ) {
        if (isNotLoggedInOrAddressNotFound) {
            // The callback gets isLoggedIn so the caller can tell "needs mobile verification" from
            // "logged in but has no saved address".
            CheckoutNotLoggedInCard(
                isLoggedIn = isLoggedIn,
                onClick = { onNotLoggedInClicked(isLoggedIn) }
            )
        } else {
            // A selected address without an id means the user is in a new, unsaved location
            FoodUserManager.currentSelectedAddress?.addressId?.isEmpty()?.let {
                // The let body runs only when both the selected address and its id are non-null. A
                // null address or id falls through to the error handling below.
                if (it) {
                    val text = buildAnnotatedString {
                        append(stringResource(R.string.you_are_in_a_new_location))
                    }
                    CheckoutBlockingStatusCard(
                        text,
                        R.string.set_address_to_proceed,
                        R.drawable.ic_location_item_filled,
                        { onChangeAddress() }
                    )
                    // Returning from the card's content lambda skips the error branches and the
                    // bill row, so the blocking card is the only content.
                    return@ElevatedCard
                }
            }
            // Only OUTLET_NOT_SERVING, LOCATION_UN_SERVICEABLE and DELIVERY_PERSON_UNAVAILABLE
            // replace the bill row. ITEM_UNAVAILABLE and COUPON_INVALID add an error strip above
            // it. MIN_CART_VALUE, UNKNOWN, any other type and a null error add nothing here.
            when (pendingOrder.orderError?.orderErrorType) {
                OrderErrorType.OUTLET_NOT_SERVING -> {
                    val text = buildAnnotatedString {
                        append(stringResource(R.string.restaurant_is_closed))
                        append("\n")
                        withStyle(
                            FoodTheme.typography.titleSmall.toSpanStyle()
                                .copy(color = CustomFoodColor.midBlack)
                        ) {
                            // orderError is non-null at this point, because its orderErrorType
                            // matched this branch.
                            append(pendingOrder.orderError!!.message)
                        }
                    }
                    CheckoutBlockingStatusCard(
                        text,
                        R.string.view_other_restaurant,
                        R.drawable.ic_outlet_closed_32dp,
                        { onViewOtherRestaurants() }
                    )
                }

                // Uses fixed string resources for both lines, unlike OUTLET_NOT_SERVING, which
                // shows the server-supplied message.
                OrderErrorType.LOCATION_UN_SERVICEABLE -> {
                    val text = buildAnnotatedString {
                        append(stringResource(R.string.outlet_far))
                        append("\n")
                        withStyle(
                            FoodTheme.typography.titleSmall.toSpanStyle()
                                .copy(color = CustomFoodColor.midBlack)
                        ) {
                            append(stringResource(R.string.outlet_far_description))
                        }
                    }
                    CheckoutBlockingStatusCard(
                        text,
                        R.string.view_other_restaurant,
                        R.drawable.ic_outlet_closed_32dp,
                        { onViewOtherRestaurants() }
                    )
                }

                // Shown as a non-interactive strip. The bill row below still renders, but with its
                // proceed button disabled.
                OrderErrorType.ITEM_UNAVAILABLE -> {
                    ErrorText(
                        icon = R.drawable.ic_item_missing_32dp,
                        title = R.string.certain_item_s_in_your_cart_is_no_longer_available
                    )
                }

                // Reuses the closed-outlet icon and the "view other restaurant" action, the same
                // as the two outlet branches.
                OrderErrorType.DELIVERY_PERSON_UNAVAILABLE -> {
                    val text = buildAnnotatedString {
                        append(stringResource(R.string.rider_not_available))
                        append("\n")
                        withStyle(
                            FoodTheme.typography.titleSmall.toSpanStyle()
                                .copy(color = CustomFoodColor.midBlack)
                        ) {
                            append(stringResource(R.string.rider_not_available_description))
                        }
                    }
                    CheckoutBlockingStatusCard(
                        text,
                        R.string.view_other_restaurant,
                        R.drawable.ic_outlet_closed_32dp,
                        { onViewOtherRestaurants() }
                    )
                }

                OrderErrorType.COUPON_INVALID -> {
                    ErrorText(
                        icon = R.drawable.ic_coupon_missing_32dp,
                        title = R.string.oops_the_coupon_is_no_longer_valid
                    )
                }

                OrderErrorType.MIN_CART_VALUE -> {
                }

                OrderErrorType.UNKNOWN -> {
                }

                else -> {

                }
            }
            // This list must name exactly the three types that show CheckoutBlockingStatusCard
            // above. A type left out would draw the bill row under the blocking card. A null error
            // gives a null type, which is not in the list, so a clean order shows the bill row.
            if (pendingOrder.orderError?.orderErrorType !in listOf(
                    OrderErrorType.LOCATION_UN_SERVICEABLE,
                    OrderErrorType.OUTLET_NOT_SERVING,
                    OrderErrorType.DELIVERY_PERSON_UNAVAILABLE
                )
            ) {
                // The delivery address row is shown only for delivery orders. Other order types go
                // straight to the bill row.
                if (pendingOrder.orderType == OrderType.DELIVERY) {
                    SelectedAddressView(locationData, onChangeAddress)
                }

                Row(
                    modifier = Modifier.padding(
                        horizontal = CustomFoodPadding.defaultPadding,
                        vertical = CustomFoodPadding.padding12
                    )
                ) {
                    val text = buildAnnotatedString {
                        // The rupee sign and a space are prefixed to the preformatted total. For
                        // example, a formattedAmount of "250" gives "₹ 250" on the first line and
                        // the detailed-bill link text on the second.
                        append("\u20B9 " + pendingOrder.billDetails.grandTotal.formattedAmount)
                        append("\n")
                        withStyle(
                            FoodTheme.typography.labelMedium.toSpanStyle()
                                .copy(color = FoodTheme.colorScheme.primary)
                        ) {
                            append(stringResource(R.string.view_detailed_bill))
                        }
                    }
                    // The whole two-line total text is the tap target for onViewDetailedBill, not
                    // only the link-styled second line.
                    Text(
                        text = text,
                        modifier = Modifier.clickableDebounce { onViewDetailedBill() },
                        color = FoodTheme.colorScheme.onSurface,
                        style = FoodTheme.typography.titleMedium
                    )
                    // weight(1f) lets the button take the width left after the total text.
                    FoodButton(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = CustomFoodPadding.defaultPadding),
                        text = stringResource(R.string.proceed_to_pay).uppercase(),
                        enabled = pendingOrder.orderError == null,
                        isLoading = isLoading,
                    ) {
                        onProceed()
                    }
                }
            }
        }
    }
}


/**
 * The ColumnScope receiver means it can only be called inside a Column-based layout, such as the
 * card content above or the preview's Column. It shows a two-step checklist and one button whose
 * label names the next step.
 */
@Composable
fun ColumnScope.CheckoutNotLoggedInCard(
    isLoggedIn: Boolean,
    onClick: () -> Unit
) {
    val text = stringResource(R.string.complete_the_following_to_proceed)
    Text(
        text = text,
        modifier = Modifier.padding(
            start = CustomFoodPadding.defaultPadding,
            top = CustomFoodPadding.defaultPadding
        ),
        color = FoodTheme.colorScheme.onSurface,
        style = FoodTheme.typography.titleLarge
    )
    Row(
        modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the mobile-verification step can show as passed. The address step below always uses
        // the inactive icon, because this card is shown only when login or a saved address is
        // missing.
        Icon(
            painter = painterResource(
                id = if (isLoggedIn) R.drawable.ic_check_passed
                else R.drawable.ic_check_inactive
            ),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Content(true) {
            Text(
                text = stringResource(R.string.verify_mobile_number),
                modifier = Modifier.padding(start = CustomFoodPadding.defaultPadding),
                color = if (isLoggedIn) CustomFoodColor.green else CustomFoodColor.midBlack,
                style = FoodTheme.typography.titleLarge
            )
        }
    }
    Row(
        modifier = Modifier.padding(CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_check_inactive),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Content(true) {
            Text(
                text = stringResource(R.string.add_complete_address),
                modifier = Modifier.padding(start = CustomFoodPadding.defaultPadding),
                color = CustomFoodColor.midBlack,
                style = FoodTheme.typography.titleLarge
            )
        }
    }
    FoodButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding12
            ),
        text = stringResource(
            id = if (isLoggedIn) R.string.add_complete_address
            else R.string.enter_mobile_number
        ).uppercase(),
        onClick = onClick
    )
}

/**
 * Previews the logged-in variant, with a green first step and the add-address button. It is
 * wrapped in a Column to satisfy the ColumnScope receiver.
 */
@Preview
@Composable
private fun CheckoutNotLoggedInCardPreview() {
    FoodTheme {
        Column {
            CheckoutNotLoggedInCard(
                isLoggedIn = true,
                onClick = {})
        }
    }
}

/**
 * Draws an error-coloured strip with an icon and a message and no action. Used for cart problems
 * that still leave the bill row visible.
 */
@Composable
private fun ErrorText(@DrawableRes icon: Int, @StringRes title: Int) {
    Row(
        modifier = Modifier
            .background(FoodTheme.colorScheme.errorContainer)
            .padding(CustomFoodPadding.defaultPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(CustomFoodDimension.size32),
            tint = Color.Unspecified,
        )
        Content(true) {
            Text(
                text = stringResource(id = title),
                modifier = Modifier.padding(start = CustomFoodPadding.padding8),
                color = FoodTheme.colorScheme.error,
                style = FoodTheme.typography.titleSmall
            )
        }
    }
}

/**
 * Shows "deliver to" with the location name styled separately, the locality on the line below, and
 * a change button. It ends with its own divider, which separates it from the bill row that
 * follows.
 */
@Composable
private fun SelectedAddressView(data: LocationData, onChangeAddress: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding8
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the change button, so long
        // names and localities do not push the button off screen.
        Column(
            modifier = Modifier
                .padding(vertical = CustomFoodPadding.defaultPadding)
                .weight(1f)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_location_item_filled),
                    contentDescription = null,
                    modifier = Modifier.size(CustomFoodDimension.size16),
                    tint = Color.Unspecified,
                )
                Content(false) {
                    val deliverTo = buildAnnotatedString {
                        // A space is added after the label so the styled name does not run
                        // straight into it.
                        append(stringResource(R.string.deliver_to) + " ")
                        withStyle(CustomFoodTextStyle.textStyleBlack14.toSpanStyle()) {
                            append(data.name)
                        }
                    }
                    Text(
                        text = deliverTo,
                        modifier = Modifier.padding(start = CustomFoodPadding.padding8),
                        color = FoodTheme.colorScheme.onSurface,
                        style = FoodTheme.typography.titleMedium,
                    )
                }
            }
            Text(
                text = data.locality,
                modifier = Modifier.padding(start = CustomFoodPadding.padding24),
                color = CustomFoodColor.midBlack,
                style = FoodTheme.typography.labelMedium
            )
        }
        // Zero content padding keeps the text button from adding extra space inside the row's own
        // padding.
        FoodTextButton(
            text = stringResource(R.string.change).uppercase(),
            contentPadding = PaddingValues(0.dp),
            onClick = { onChangeAddress() }
        )
    }
    HorizontalDivider(
        Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
    )
}
