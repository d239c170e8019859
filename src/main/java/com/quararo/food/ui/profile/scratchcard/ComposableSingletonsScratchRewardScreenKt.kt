package com.quararo.food.ui.profile.scratchcard

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.Navigator
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.Composer as ComposeContextImpl

object `ComposableSingletons$ScratchRewardScreenKt` {

/**
 * The screen gets the result of rememberNavController called with an empty Navigator array,
 * so no extra navigators are passed.
 */
internal val lambda_1:(ComposeContext,Int)->Unit= composableLambdaInstance(109954942, false, { composer:ComposeContext,changed:Int ->
    // Skip the group when the composer reports no changes
    if ((changed and 0xb)==2 && (composer as ComposeContextImpl).skipping) {
        composer.skipToGroupEnd()
    }else {
        ScratchRewardScreen(rememberNavController(*emptyArray<Navigator<*>>(),composer),composer,8)
    }
})
}
