/*
 * Holds one shared composable lambda that draws the filled info drawable as an Icon, with the info
 * string resource as its accessibility description.
 */
package com.quararo.food.ui.profile.edit

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.quararo.food.R

import androidx.compose.ui.graphics.Color as r_2

object `ComposableSingletons$EditProfileToolTipKt` {
    internal var `lambda-1`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1056737352,
        /* tracked: */ false,
    ) @Composable {
        // Tint Unspecified keeps the drawable's own colours instead of applying the default
        // content colour.
        Icon(painter = painterResource(R.drawable.ic_info_filled_tooltip),
            contentDescription = stringResource(R.string.info),
            tint = r_2.Unspecified,
        )
    }
}
