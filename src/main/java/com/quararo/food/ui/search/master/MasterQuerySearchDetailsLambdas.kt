/*
 * Keeps one composable block for a lazy list item that draws the shared section header, titled
 * from the more-like-this string resource and inset horizontally by the default padding.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodPadding

object MasterQuerySearchDetailsLambdas {
    internal val `lambda_1` : @androidx.compose.runtime.Composable
    /**
     * The title is read through stringResource on each composition, so it follows the current
     * configuration's locale.
     */
    androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
            SectionHeader(
                title = stringResource(id = R.string.more_like_this),
                modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding),
            )
        }
}
