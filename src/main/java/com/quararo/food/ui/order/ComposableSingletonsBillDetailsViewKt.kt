package com.quararo.food.ui.order

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import androidx.compose.ui.graphics.Color as r_2

/**
 * Shared info icon; its description comes from R.string.info so screen readers announce it, tinted
 * r_2.Unspecified.
 */
internal object ComposableSingletonsBillDetailsViewKt {
    internal val lambda1: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_info_filled_tooltip),
                contentDescription = stringResource(id = R.string.info),
                tint = r_2.Unspecified,
            )
        }
}
