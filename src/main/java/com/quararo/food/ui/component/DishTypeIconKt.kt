/*
 * Turns a dish type or an outlet type into a small marker. A dish type always maps to one drawable
 * icon. An outlet type becomes either the vegetarian icon or a green-bordered text label.
 */
package com.quararo.food.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import com.quararo.food.R
import com.quararo.food.data.network.entity.ui.DishType
import com.quararo.food.data.network.entity.ui.OutletType
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke

@Composable
fun DishTypeIcon(
    modifier: Modifier = Modifier,
    dishType: DishType
) {
    // The when has no else branch, so it must cover every DishType value. A new enum value will
    // not compile until it gets a drawable here.
    val icon = when (dishType) {
        DishType.VEG -> R.drawable.ic_veg_icon
        DishType.NON_VEG -> R.drawable.ic_non_veg_icon
        DishType.EGG -> R.drawable.ic_egg_icon
        DishType.VEGAN -> R.drawable.ic_vegan_icon
    }
    // Color.Unspecified keeps the drawable's own colours instead of tinting it with the content
    // colour. The null contentDescription makes accessibility services skip the icon.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = modifier,
        tint = Color.Unspecified
    )
}

@Composable
fun OutletTypeIcon(
    modifier: Modifier,
    type: OutletType
) {
    // PURE_VEG reuses the same drawable as DishType.VEG rather than showing a text label.
    if (type == OutletType.PURE_VEG) {
        Icon(
            painter = painterResource(id = R.drawable.ic_veg_icon),
            contentDescription = null,
            modifier = modifier,
            tint = Color.Unspecified
        )
    } else {
        // Any outlet type other than the three listed gets an empty label. The isNotEmpty check
        // below then renders nothing for it.
        val label = when (type) {
            OutletType.VEGAN -> stringResource(id = R.string.outlet_type_vegan)
            OutletType.HEALTHY -> stringResource(id = R.string.outlet_type_healthy)
            OutletType.KETO -> stringResource(id = R.string.outlet_type_keto)
            else -> ""
        }

        if (label.isNotEmpty()) {
            // The border comes before padding in the chain, so the horizontal padding sits inside
            // the green outline and not outside it.
            Text(
                text = label,
                modifier = modifier
                    .border(
                        BorderStroke(CustomFoodDimension.size1, CustomFoodColor.green),
                        FoodTheme.shapes.small
                    )
                    .padding(horizontal = CustomFoodPadding.padding4),
                color = CustomFoodColor.green,
                style = FoodTheme.typography.bodyMedium
            )
        }
    }
}
