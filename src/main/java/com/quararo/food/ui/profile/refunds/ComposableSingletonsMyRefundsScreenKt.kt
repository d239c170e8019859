package com.quararo.food.ui.profile.refunds

import com.bumptech.glide.c_2
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import bar.TopBarScope
import list.ListItemScope
import routing.RouteHandler
import graphics.LongValue
import graphics.Shapes
import modifier.Modifiers
import navigation.CoroutineScopes
import runtime.ComposeContext
import runtime.ComposeContextImpl
import icons.StatusIcons
import androidx.compose.material3.g5_2

/**
 * Each lambda here is built once, when the object is first used, and the same instance is handed
 * out on every call.
 */
object `ComposableSingletons$MyRefundsScreenKt` {

/**
 * 0x51 keeps bits 0, 4 and 6 (1 + 16 + 64 = 81). The check passes only when bit 4 is set and bits
 * 0 and 6 are clear. The scope argument is never read.
 */
internal val lambda_1:(TopBarScope,ComposeContext,Int)->Unit= c_2.O(-2097605972,  { scope:TopBarScope,composer:ComposeContext,changed:Int ->
    // Nothing to draw; only skip the group when the composer reports no changes
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }
}, false)

/**
 * The two section headers differ only in their string resource, so keep their modifier chains in
 * step when changing either one.
 */
internal val lambda_2:(ListItemScope,ComposeContext,Int)->Unit= c_2.O(443327520,  { scope:ListItemScope,composer:ComposeContext,changed:Int ->
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }else {
        SectionHeader(c_2.B0(R.string.active_refunds,composer),androidx.compose.foundation.layout.a_2.v(androidx.compose.foundation.a_2.e(Modifiers.base,LongValue.background,Shapes.DEFAULT),CustomFoodPadding.defaultPadding,0.0f,2),0L,composer,0,4)
    }
}, false)

internal val lambda_3:(ListItemScope,ComposeContext,Int)->Unit= c_2.O(-644396393,  { scope:ListItemScope,composer:ComposeContext,changed:Int ->
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }else {
        SectionHeader(c_2.B0(R.string.completed_refunds,composer),androidx.compose.foundation.layout.a_2.v(androidx.compose.foundation.a_2.e(Modifiers.base,LongValue.background,Shapes.DEFAULT),CustomFoodPadding.defaultPadding,0.0f,2),0L,composer,0,4)
    }
}, false)

/**
 * The String argument is ignored, so every value gets the same green icon.
 */
internal val lambda_4:(String,ComposeContext,Int)->Unit= c_2.O(1966313971,  { it:String,composer:ComposeContext,changed:Int ->
    if ((changed and 0x51)==16 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }else {
        val green=CustomFoodColor.green
        g5_2.b(StatusIcons.success(),null, androidx.compose.foundation.layout.c_2.n(Modifiers.base,CustomFoodDimension.size12),green,composer,3504,0)
    }
}, false)

/**
 * 0xb keeps bits 0, 1 and 3 (1 + 2 + 8 = 11), and only a result of exactly 2 lets this group skip.
 */
internal val lambda_5:(ComposeContext,Int)->Unit= c_2.O(738304723,  { composer:ComposeContext,changed:Int ->
    if ((changed and 0xb)==2 && (composer as ComposeContextImpl).isSkipping()) {
        composer.skipToGroupEnd()
    }else {
        MyRefundsScreen(CoroutineScopes.remember(emptyArray<RouteHandler>(),composer),null,composer,8,2)
    }
}, false)
}
