package com.quararo.food.ui.order.track

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.OrderStatus
import com.quararo.food.ui.component.HorizontalDivider
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.CustomFoodTextStyle
import com.quararo.food.ui.theme.FoodTheme
import java.util.Locale
import androidx.compose.ui.graphics.Color as r_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Phone

// Static composable content of the order tracking screen
internal object OrderTrackScreenLambdas {
    /**
     * A decorative icon with no accessibility description, fixed at size16 and tinted bluishGrey.
     */
    val lambda_1: @Composable (Modifier) -> Unit = {
        Icon(Icons.Rounded.Phone, null, Modifier.size(CustomFoodDimension.size16), CustomFoodColor.bluishGrey)
    }

    /**
     * List divider inset by defaultPadding on both sides, so it stops short of the screen edges.
     */
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
    }

    /**
     * Identical to lambda_2 but a separate value, so changing one leaves the other unchanged.
     */
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(Modifier.padding(horizontal = CustomFoodPadding.defaultPadding))
    }

    // Content of the chat support button
    val lambda_4: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.ic_fluent_chat_24dp), null, tint = r_2.Unspecified)
        Text(
            stringResource(R.string.chat_support).uppercase(Locale.ROOT),
            Modifier.weight(1f).padding(start = CustomFoodPadding.padding8),
            color = FoodTheme.colorScheme.secondary,
            style = CustomFoodTextStyle.textStyleHeavy12
        )
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(CustomFoodDimension.size16), FoodTheme.colorScheme.secondary)
    }

    /**
     * A list item that adds only a fixed size40 gap.
     */
    val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(CustomFoodDimension.size40))
    }

    /**
     * Icon with no accessibility description, tinted with colorScheme.n().
     */
    val lambda_6: @Composable () -> Unit = {
        Icon(Icons.Rounded.Phone, null, tint = FoodTheme.colorScheme.primary)
    }

    // Content of the scratchcard reward button
    val lambda_7: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_yumzy_coins_24dp),
            null,
            Modifier.size(CustomFoodDimension.size24).padding(end = CustomFoodPadding.padding8),
            r_2.Unspecified
        )
        Text(
            "Yay! You've won a scratchcard. Tap to reveal",
            color = r_2.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = FoodTheme.typography.bodySmall
        )
    }

    // Preview content with a placeholder order
    val lambda_8: @Composable () -> Unit = {
        Column {
            // The preview uses the placeholder id "orderId" and OrderStatus.UNKNOWN. The
            // NavController comes from rememberNavController, so it lives only as long as this
            // preview composition.
            OrderTrackingScreen(rememberNavController(), "orderId", OrderStatus.UNKNOWN)
        }
    }
}
