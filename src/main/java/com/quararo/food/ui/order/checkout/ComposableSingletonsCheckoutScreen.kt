/*
 * Holds composable lambdas as single shared objects for a lazy checkout list. They cover padded
 * section headers for added items, savings, pre-order notes and delivery instructions, a tip
 * prompt in two styles, the delivery instruction card, and a call to CheckoutScreen. Because they
 * are fixed values, each list item can reuse one lambda instance rather than build a new one on
 * every recomposition.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

internal object ComposableSingletonsCheckoutScreenKt {
    // Wraps a lambda whose body is compiled into its own class
    internal val `lambda-1`: @Composable (Modifier) -> Unit = checkoutScreenLambda1

    /**
     * Header items are LazyItemScope extensions, so they can be passed straight in as lazy list
     * item content; all of them share the default horizontal padding so they line up with one
     * another.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            stringResource(R.string.items_added),
            Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
        )
    }

    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            stringResource(R.string.saving_section),
            Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
        )
    }

    internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            stringResource(R.string.before_u_place_the_order),
            Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
        )
    }

    /**
     * The first line draws in titleSmall with the onSurface colour; the styled span overrides both
     * for its own range, so the second line uses bodySmall sizing and midBlack.
     */
    internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
        val theme = FoodTheme
        val annotatedString = buildAnnotatedString {
            append(stringResource(R.string.add_a_tip_to_thank_your_delivery_partner))
            append("\n")
            // toSpanStyle keeps only the character-level attributes of bodySmall, and copy swaps
            // in midBlack as the colour.
            withStyle(theme.typography.bodySmall.toSpanStyle().copy(color = CustomFoodColor.midBlack)) {
                append(stringResource(R.string.the_tip_goes_to_delivery_partner))
            }
        }
        Text(
            text = annotatedString,
            modifier = Modifier.fillMaxWidth().padding(horizontal = CustomFoodPadding.defaultPadding),
            color = theme.colorScheme.onSurface,
            style = theme.typography.titleSmall
        )
    }

    internal val `lambda-6`: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            stringResource(R.string.delivery_instructions),
            Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)
        )
    }

    internal val `lambda-7`: @Composable LazyItemScope.() -> Unit = {
        DeliveryInstructionCard()
    }

    internal val `lambda-8`: @Composable LazyItemScope.() -> Unit = checkoutScreenLambda10

    internal val `lambda-9`: @Composable LazyItemScope.() -> Unit = checkoutScreenLambda11

    internal val `lambda-10`: @Composable LazyItemScope.() -> Unit = checkoutScreenLambda2

    /**
     * Builds a fresh navigation controller with rememberNavController and passes false as the
     * second argument.
     */
    internal val `lambda-11`: @Composable () -> Unit = {
        CheckoutScreen(rememberNavController(), false)
    }
}
