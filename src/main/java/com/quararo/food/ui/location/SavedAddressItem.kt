/*
 * Draws one tappable saved-address row: an icon picked by address type, then a column with an
 * optional deliverability label, the display name and the full address. The label appears only
 * when the caller passes the outlet navigation flow and the address's deliverability is known.
 * Taps go through a debounced click handler and reach onClick unless the address is marked
 * undeliverable. The preview renders the row inside the app theme with a sample address.
 */
package com.quararo.food.ui.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.database.entity.AddressType
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

@Preview(showBackground = true)
@Composable
private fun SavedLocationItemPreview() {
    FoodTheme {
        SavedAddressItem(
            Address(name = "Home", fullAddress = "12, MG Road, Bengaluru", addressId = "1"),
            "NAVIGATION_FLOW_OUTLET"
        ) {}
    }
}


/**
 * The navigationFlow value is only compared against one literal string, so any other value hides
 * the deliverability label and changes nothing else.
 */
@Composable
fun SavedAddressItem(
    address: Address,
    navigationFlow: String,
    onClick: () -> Unit,
) {
    // The whole full-width row is the tap target: an isDeliverable of true or null forwards the
    // tap, and only false swallows it.
    Row(
        modifier = Modifier
            .background(Color.White, RectangleShape)
            .fillMaxWidth()
            // Only addresses not explicitly marked as undeliverable are selectable
            .clickableDebounce {  if (address.isDeliverable != false) onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The when has no else branch, so every AddressType value must map to a drawable here.
        val icon = when (address.addressType) {
            AddressType.HOME -> R.drawable.ic_home_address
            AddressType.OFFICE -> R.drawable.ic_office_address
            AddressType.OTHER -> R.drawable.ic_location_item
        }

        // The icon is decorative, with no content description, and Color.Unspecified keeps the
        // drawable's own colours instead of tinting it.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = Color.Unspecified
        )
        Column(
            modifier = Modifier.padding(start = CustomFoodPadding.padding4),
            horizontalAlignment = Alignment.Start
        ) {

            // A null isDeliverable shows no label even in this flow; true shows deliver_here in
            // the primary colour and false shows no_deliver_here in the secondary colour.
            if (navigationFlow == "NAVIGATION_FLOW_OUTLET") {
                address.isDeliverable?.let { deliverable ->
                    Text(
                        text = stringResource(id = if (deliverable) R.string.deliver_here else R.string.no_deliver_here),
                        color = if (deliverable) FoodTheme.colorScheme.primary else FoodTheme.colorScheme.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = FoodTheme.typography.bodyMedium
                    )
                }
            }

            Text(
                text = address.displayName,
                color = FoodTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FoodTheme.typography.titleSmall
            )
            // Like the other texts, the address is capped at two lines with an ellipsis.
            Text(
                text = address.fullAddress,
                color = CustomFoodColor.midBlack,
                modifier = Modifier.padding(top = CustomFoodPadding.padding8),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FoodTheme.typography.bodySmall
            )

        }
    }
}
