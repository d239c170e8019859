package com.quararo.food.ui.profile.scratchcard

import com.bumptech.glide.c_2
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodDimension
import res.Painters
import graphics.LongValue
import modifier.Modifiers
import runtime.ComposeContext
import runtime.ComposeContextImpl
import androidx.compose.material3.g5_2

object `ComposableSingletons$ScratchCardKt` {

/**
 * This is the same copy drawable as the reward bottom sheet, drawn at size16 here and at size20
 * there. The 0xb mask must equal 2 to skip.
 */
internal val lambda_1:(ComposeContext,Int)->Unit= c_2.O(1616850655,  { composer:ComposeContext,changed:Int ->
    // Skip the group when the composer reports no changes
    if ((changed and 0xb)==2 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }else {
        g5_2.a(Painters.fromResource(R.drawable.ic_copy_19dp,composer),null,androidx.compose.foundation.layout.c_2.n(Modifiers.base,CustomFoodDimension.size16),LongValue.tint,composer,3512,0)
    }
}, false)
}
