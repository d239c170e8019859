/*
 * Three reusable composable lambdas with a RowScope receiver, each showing one fixed text label
 * ("Update", "Ok" or "Later"), for use as content in a row-scoped slot.
 */
package com.quararo.food.utilis

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal var lambda_1 = composableLambdaInstance(666184236, false, @Composable { _: RowScope ->
    Text(text = "Update")
})
internal var lambda_2 = composableLambdaInstance(1927266307, false, @Composable { _: RowScope ->
    Text(text = "Ok")
})
internal var lambda_3 = composableLambdaInstance(955003626, false, @Composable { _: RowScope ->
    Text(text = "Later")
})
