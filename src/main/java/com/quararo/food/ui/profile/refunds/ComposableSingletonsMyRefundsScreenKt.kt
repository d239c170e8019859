/*
 * Holds ready-made composable lambdas for the refunds screen, each created once with
 * composableLambdaInstance and reused on every composition. The lambdas cover four pieces of the
 * screen: empty top-bar content, the active and completed section headers, a green check icon and
 * a call to MyRefundsScreen with a fresh navigation controller. Every lambda first checks the
 * change bits against the composer's skipping flag, and draws only when it cannot skip. The
 * lambdas share no state beyond the composer they are given.
 */
package com.quararo.food.ui.profile.refunds

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import androidx.compose.foundation.layout.RowScope as TopBarScope
import androidx.compose.foundation.lazy.LazyItemScope as ListItemScope
import androidx.navigation.Navigator
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.Composer as ComposeContextImpl
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon

object `ComposableSingletons$MyRefundsScreenKt` {

/**
 * The RowScope receiver is unused, so callers get an empty slot body rather than null.
 */
internal val lambda_1:(TopBarScope,ComposeContext,Int)->Unit= composableLambdaInstance(-2097605972, false, { scope:TopBarScope,composer:ComposeContext,changed:Int ->
    // Nothing to draw; only skip the group when the composer reports no changes
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }
})

/**
 * The two header lambdas below differ only in the string resource they show.
 */
internal val lambda_2:(ListItemScope,ComposeContext,Int)->Unit= composableLambdaInstance(443327520, false, { scope:ListItemScope,composer:ComposeContext,changed:Int ->
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }else {
        // The background is painted before the padding is applied, so the white fill also covers
        // the horizontal padding.
        SectionHeader(stringResource(R.string.active_refunds,composer),Modifier.background(Color.White,RectangleShape).padding(horizontal = CustomFoodPadding.defaultPadding),0L,composer,0,4)
    }
})

internal val lambda_3:(ListItemScope,ComposeContext,Int)->Unit= composableLambdaInstance(-644396393, false, { scope:ListItemScope,composer:ComposeContext,changed:Int ->
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }else {
        SectionHeader(stringResource(R.string.completed_refunds,composer),Modifier.background(Color.White,RectangleShape).padding(horizontal = CustomFoodPadding.defaultPadding),0L,composer,0,4)
    }
})

/**
 * The String argument is ignored, so every item gets the same check mark.
 */
internal val lambda_4:(String,ComposeContext,Int)->Unit= composableLambdaInstance(1966313971, false, { it:String,composer:ComposeContext,changed:Int ->
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }else {
        val green=CustomFoodColor.green
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Icon(Icons.Filled.CheckCircle,null, Modifier.size(CustomFoodDimension.size12),green,composer,3504,0)
    }
})

internal val lambda_5:(ComposeContext,Int)->Unit= composableLambdaInstance(738304723, false, { composer:ComposeContext,changed:Int ->
    if ((changed and 0xb)==2 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }else {
        // The controller is remembered across recompositions, and null is passed as the second
        // argument.
        MyRefundsScreen(rememberNavController(*emptyArray<Navigator<*>>(),composer),null,composer,8,2)
    }
})
}
