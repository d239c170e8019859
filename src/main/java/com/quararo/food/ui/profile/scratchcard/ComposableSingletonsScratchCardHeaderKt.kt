/*
 * Provides two fixed composable lambdas for the scratch card header: a coin icon and an uppercase
 * referral label. Both skip their group when the composer reports nothing changed. Both take their
 * styling from the theme objects and the shared padding values.
 */
package com.quararo.food.ui.profile.scratchcard

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.Composer as ComposeContextImpl
import androidx.compose.material3.Text
import androidx.compose.material3.Icon

object `ComposableSingletons$ScratchCardHeaderKt` {

internal val lambda_1:(String,ComposeContext,Int)->Unit= composableLambdaInstance(-1744687300, false, { it:String,composer:ComposeContext,changed:Int ->
    // Skip the group when the composer reports no changes
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }else {
        // A Color.Unspecified tint leaves the drawable's own colours untouched, and the String
        // parameter is not read.
        Icon(painterResource(R.drawable.ic_yumzy_coins_24dp,composer),null,Modifier.padding(top = CustomFoodPadding.padding4),Color.Unspecified,composer,3512,0)
    }
})

internal val lambda_2:(ComposeContext,Int)->Unit= composableLambdaInstance(294134136, false, { composer:ComposeContext,changed:Int ->
    if ((changed and 0xb)==2 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }else {
        // uppercase() uses locale-invariant rules, so the label's casing does not depend on the
        // device language; colour and style come from the current FoodTheme.
        Text(stringResource(R.string.refer_to_earn_more,composer).uppercase(),null,FoodTheme.getColorScheme(composer,6).labelColor(),0L,null,null,null,0L,null,null,0L,0,false,0,0,null,FoodTheme.getTypography(composer,6).labelStyle,composer,0,0,65530)
    }
})
}
