/*
 * Builds two sample DishInfo values and shows AddButton previews in a Column spaced 10dp, grouped
 * into OUTLINED, LARGE and SMALL sizes. The second sample copies the first and adds a
 * GroupBuyInfo. Later copies change only the Status, so each button differs from the plain dish in
 * one field. No value is read from outside; every value is written inline.
 */
package com.quararo.food.ui.component.addbutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quararo.food.data.network.entity.api.Image
import com.quararo.food.data.network.entity.ui.DishInfo
import com.quararo.food.data.network.entity.ui.DishType
import com.quararo.food.data.network.entity.ui.GroupBuyInfo
import com.quararo.food.data.network.entity.ui.Status
import com.quararo.food.data.network.entity.ui.StatusType

/**
 * Kept as a private composable lambda; the samples are plain values with no remember, so each run
 * of the body builds them again.
 */
private val addButtonPreview: @Composable () -> Unit = {
    val orderNowButtonCallBack = DishInfo(
        dishId = "456",
        status = Status(StatusType.AVAILABLE),
        dishName = "Cedar\u2019s Chicken Shwarma in Khubus asda sda sda d as",
        type = DishType.EGG,
        price = "155",
        priceBis = "100",
        dishEntityId = "123",
        outletName = "Outlet Name",
        subTitle = "Acme Exclusive Deals",
        image = Image(path = "", publicId = ""),
        enableDish = true
    )

    val groupOrderButtonCallBack = orderNowButtonCallBack.copy(
        groupBuyInfo = GroupBuyInfo(
            "35 units left to be sold to earn ₹50 fully redeemable coins",
            100,
            45
        )
    )

    val outlinedButtonSize = AddButtonSize.OUTLINED
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The OUTLINED group is two plain dishes followed by the group-buy copy.
        AddButton(
            addButtonSize = outlinedButtonSize,
            dishButtonCallBack = orderNowButtonCallBack,
        )

        AddButton(
            addButtonSize = outlinedButtonSize,
            dishButtonCallBack = orderNowButtonCallBack,
        )

        // This differs from the two buttons above only in groupBuyInfo.
        AddButton(
            addButtonSize = outlinedButtonSize,
            dishButtonCallBack = groupOrderButtonCallBack,
        )

        Spacer(modifier = Modifier.width(40.dp))

        val largeSize = AddButtonSize.LARGE
        AddButton(
            addButtonSize = largeSize,
            dishButtonCallBack = groupOrderButtonCallBack,
        )

        AddButton(
            addButtonSize = largeSize,
            dishButtonCallBack = orderNowButtonCallBack,
        )

        AddButton(
            addButtonSize = largeSize,
            dishButtonCallBack = orderNowButtonCallBack,
        )

        // Only status changes here, to UNAVAILABLE with the text "Unavailable".
        AddButton(
            addButtonSize = largeSize,
            dishButtonCallBack = orderNowButtonCallBack.copy(
                status = Status(StatusType.UNAVAILABLE, "Unavailable"),
            ),
        )

        Spacer(modifier = Modifier.width(40.dp))

        val smallSize = AddButtonSize.SMALL
        // The SMALL group ends with two copies that change only the Status.
        AddButton(
            addButtonSize = smallSize,
            dishButtonCallBack = orderNowButtonCallBack,
        )

        AddButton(
            addButtonSize = smallSize,
            dishButtonCallBack = groupOrderButtonCallBack,
        )

        AddButton(
            addButtonSize = smallSize,
            dishButtonCallBack = orderNowButtonCallBack.copy(
                status = Status(StatusType.AVAILABLE, "Unavailable"),
            ),
        )

        // AVAILABLE_LATER carries the availability time as the Status text.
        AddButton(
            addButtonSize = smallSize,
            dishButtonCallBack = orderNowButtonCallBack.copy(
                status = Status(StatusType.AVAILABLE_LATER, "Available @ 12:55pm tomorrow"),
            ),
        )
    }
}
