package com.quararo.food.ui.profile.scratchcard

import com.bumptech.glide.c_2
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import res.Painters
import graphics.LongValue
import modifier.Modifiers
import runtime.ComposeContext
import runtime.ComposeContextImpl
import androidx.compose.material3.ec_2
import androidx.compose.material3.g5_2

object `ComposableSingletons$ScratchCardHeaderKt` {

/**
 * The String argument is not read, so the coin drawable is the same for every value.
 */
internal val lambda_1:(String,ComposeContext,Int)->Unit= c_2.O(-1744687300,  { it:String,composer:ComposeContext,changed:Int ->
    // Skip the group when the composer reports no changes
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }else {
        g5_2.a(Painters.fromResource(R.drawable.ic_yumzy_coins_24dp,composer),null,androidx.compose.foundation.layout.a_2.x(Modifiers.base,0.0f,CustomFoodPadding.padding4,0.0f,0.0f,13),LongValue.tint,composer,3512,0)
    }
}, false)

internal val lambda_2:(ComposeContext,Int)->Unit= c_2.O(294134136,  { composer:ComposeContext,changed:Int ->
    if ((changed and 0xb)==2 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }else {
        // uppercase() is locale-invariant, so the label is capitalised the same way in every
        // device language. Colour and style are read from FoodTheme on each composition.
        ec_2.b(c_2.B0(R.string.refer_to_earn_more,composer).uppercase(),null,FoodTheme.getColorScheme(composer,6).labelColor(),0L,null,null,null,0L,null,null,0L,0,false,0,0,null,FoodTheme.getTypography(composer,6).labelStyle,composer,0,0,65530)
    }
}, false)
}
