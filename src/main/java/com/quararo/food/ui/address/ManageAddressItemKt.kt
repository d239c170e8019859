/*
 * Renders one saved address as a row: a location icon, a text column with the display-name tag,
 * the name and the full address, then edit and delete icons. The row and both icons each use
 * clickableDebounce, so each target has its own remembered debouncer and screens repeated taps
 * separately. The caller supplies the three callbacks. A preview shows a sample address inside
 * FoodTheme.
 */
package com.quararo.food.ui.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.quararo.food.R
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.database.entity.AddressType
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme

/**
 * Uses a sample address and no-op callbacks inside FoodTheme so the item can be viewed on its own.
 */
@Composable
private fun ManageAddressItemPreview() {
    FoodTheme {
        ManageAddressItem(
            address = Address(
                name = "Home",
                addressType = AddressType.HOME,
                fullAddress = "12-34, Green Avenue, Block - 1, Sample Town - 123456, Sample State.",
                pincode = "123",
                addressId = "1"
            ),
            onItemClickAction = {},
            onEditAction = {},
            onDeleteAction = {},
        )
    }
}

@Composable
fun ManageAddressItem(
    address: Address,
    onEditAction: () -> Unit,
    onDeleteAction: () -> Unit,
    onItemClickAction: () -> Unit,
) = Row(
    modifier = Modifier
        .padding(vertical = CustomFoodPadding.padding8)
        .clickableDebounce { onItemClickAction() },
) {
    // contentDescription is null here and on the other icons, so accessibility services announce
    // none of them. Unspecified tint keeps the drawable's own colours.
    Icon(
        painter = painterResource(id = R.drawable.ic_location_pin),
        contentDescription = null,
        tint = Color.Unspecified,
    )
    // The column is the row's only weighted child, so it takes all width left over after the
    // icons. Any nonzero weight gives the same result.
    Column(
        modifier = Modifier.padding(start = CustomFoodPadding.padding24).weight(0.6f),
    ) {
        // The display name is drawn as a small tag: a primaryContainer background in the theme's
        // extraSmall shape, with horizontal padding inside it.
        Text(
            text = address.displayName,
            style = CustomFoodTextStyle.textStyleBlack14,
            color = FoodTheme.colorScheme.primary,
            modifier = Modifier
                .background(FoodTheme.colorScheme.primaryContainer, FoodTheme.shapes.extraSmall)
                .padding(horizontal = CustomFoodPadding.padding8),
        )
        // Name and full address are each capped at two lines with an ellipsis, which limits the
        // row's height for long text.
        Text(
            text = address.name,
            style = FoodTheme.typography.titleMedium,
            color = FoodTheme.colorScheme.onTertiary,
            modifier = Modifier.padding(top = CustomFoodPadding.padding4),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            text = address.fullAddress,
            style = FoodTheme.typography.bodyMedium,
            color = FoodTheme.colorScheme.onTertiary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
    // End padding keeps the edit icon apart from the trash icon.
    Icon(
        painter = painterResource(id = R.drawable.ic_edit),
        contentDescription = null,
        tint = Color.Unspecified,
        modifier = Modifier
            .padding(end = CustomFoodPadding.defaultPadding)
            .clickableDebounce { onEditAction() },
    )
    Icon(
        painter = painterResource(id = R.drawable.ic_trash),
        contentDescription = null,
        tint = Color.Unspecified,
        modifier = Modifier.clickableDebounce { onDeleteAction() },
    )
}
