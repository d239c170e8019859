/*
 * Keeps the composable blocks that the master search screen's lists and rows reuse: an empty row
 * block, a spacer, a progress view, a message for when nothing is available, and a block that
 * draws the whole screen with its own navigation controller.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.ErrorNoMatch
import com.quararo.food.ui.component.ProgressView
import com.quararo.food.ui.theme.CustomFoodPadding

object MasterSearchScreenLambdas {
    /**
     * Emits nothing, so any row slot given this block stays blank.
     */
    internal val `lambda_1` : @androidx.compose.runtime.Composable
    androidx.compose.foundation.layout.RowScope.() -> Unit = { }

    internal val `lambda_2` : @androidx.compose.runtime.Composable
    /**
     * A Spacer with a bare Modifier has no set size, so it takes no space unless the parent
     * constrains it.
     */
    androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
                Spacer(Modifier)
            }

    internal val `lambda_3` : @androidx.compose.runtime.Composable
    /**
     * Shows the progress indicator as a single list item.
     */
    androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
                ProgressView()
            }

    internal val `lambda_4` : @androidx.compose.runtime.Composable
    /**
     * Fills the row width and pads every side, showing the nothing-available message from
     * resources.
     */
    androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
                    ErrorNoMatch(
                        modifier = Modifier.fillMaxWidth().padding(CustomFoodPadding.defaultPadding),
                        message = stringResource(id = R.string.nothing_is_available_at_the_moment)
                    )
                }

    /**
     * rememberNavController creates a controller held only in this composition, so navigation
     * triggered inside the screen reaches no outer graph.
     */
    internal val `lambda_5` : @androidx.compose.runtime.Composable
    () -> Unit = { MasterSearchScreen(rememberNavController()) }
}
