/*
 * Supplies a single cached composable lambda that draws the copy icon at the size16 dimension. It
 * skips its group when the composer reports no changes.
 */
package com.quararo.food.ui.profile.scratchcard

import androidx.compose.runtime.internal.composableLambdaInstance
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodDimension
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.Composer as ComposeContextImpl
import androidx.compose.material3.Icon

object `ComposableSingletons$ScratchCardKt` {

internal val lambda_1:(ComposeContext,Int)->Unit= composableLambdaInstance(1616850655, false, { composer:ComposeContext,changed:Int ->
    // Skip the group when the composer reports no changes
    if ((changed and 0xb)==2 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }else {
        // With no content description and an unspecified tint, the icon stays decorative and keeps
        // its drawable colours.
        Icon(painterResource(R.drawable.ic_copy_19dp,composer),null,Modifier.size(CustomFoodDimension.size16),Color.Unspecified,composer,3512,0)
    }
})
}
