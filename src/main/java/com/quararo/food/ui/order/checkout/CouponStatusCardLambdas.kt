/*
 * Holds a private composable lambda that stacks three CouponStatusCard calls in a Column, one for
 * each coupon state: applied, offered but not applied, and absent. Every call passes a bare
 * Modifier, false and two empty lambdas, so only the coupon argument changes between them.
 */
package com.quararo.food.ui.order.checkout

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quararo.food.data.network.entity.ui.CouponData

private val `lambda-2`:
        @Composable
        () -> Unit =

    @Composable has@{

        Column {
            // This first card sets isApplied = true with savingsAmount 50. The second card leaves
            // isApplied at the CouponData default.
            CouponStatusCard(
                Modifier,
                CouponData(
                    "ifjds",
                    "Save \u20b9125 on this order",
                    "TASTYNEW",
                    isApplied = true,
                    savingsAmount = 50
                ),
                false,
                {},
                {}
            )

            CouponStatusCard(
                Modifier,
                CouponData(
                    "ifjds",
                    "Save \u20b9125 on this order",
                    "TASTYNEW",
                    savingsAmount = 125
                ),
                false,
                {},
                {}
            )

            // A null coupon covers the case with no coupon data, so CouponStatusCard's coupon
            // parameter must be nullable.
            CouponStatusCard(
                Modifier,
                null,
                false,
                {},
                {}
            )
        }
    }
