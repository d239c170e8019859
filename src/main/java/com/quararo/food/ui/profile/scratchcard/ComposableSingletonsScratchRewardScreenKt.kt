package com.quararo.food.ui.profile.scratchcard

import com.bumptech.glide.c_2
import routing.RouteHandler
import navigation.CoroutineScopes
import runtime.ComposeContext
import runtime.ComposeContextImpl

object `ComposableSingletons$ScratchRewardScreenKt` {

/**
 * The screen gets the result of CoroutineScopes.remember called with an empty RouteHandler array,
 * so no handler keys are passed.
 */
internal val lambda_1:(ComposeContext,Int)->Unit= c_2.O(109954942,  { composer:ComposeContext,changed:Int ->
    // Skip the group when the composer reports no changes
    if ((changed and 0xb)==2 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }else {
        ScratchRewardScreen(CoroutineScopes.remember(emptyArray<RouteHandler>(),composer),composer,8)
    }
}, false)
}
