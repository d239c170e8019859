/*
 * Defines a private composable lambda that renders DeliveryInstructionCard using all of its
 * default arguments.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.runtime.Composable

private val `lambda-1`:
        @Composable
        () -> Unit =

    @Composable has@{

        DeliveryInstructionCard()
    }
