/*
 * Provides a composable that draws one SavedAddressItem from a fixed sample home address with id
 * 123. The navigation flow string is empty and the click handler does nothing.
 */
package com.quararo.food.ui.location

import androidx.compose.runtime.Composable
import com.quararo.food.data.database.entity.Address
import com.quararo.food.data.database.entity.AddressType

object SavedAddressItemSingletons {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        SavedAddressItem(
            address = Address(
                fullAddress = "1-91, Janak Puri, Sector - 1 anak Puri, Sector - Delhi - 123456, Delhi.",
                name = "Home",
                addressType = AddressType.HOME,
                addressId = "123"
            ),
            navigationFlow = "",
            onClick = {}
        )
    }
}
