/*
 * Fixed composable lambdas for the home screen: a header and a centred note that mark the end of
 * the page, a full-width spacer, and a lambda that builds a NavController and renders HomeScreen
 * with it. The first three take a LazyItemScope receiver, so they run as lazy list item content.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.compose.rememberNavController
import com.quararo.food.R
import com.quararo.food.ui.component.SectionHeader
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

object ComposableSingletonsHomeScreen {
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) = { SectionHeader(stringResource(R.string.page_reached_end), Modifier.padding(horizontal = CustomFoodPadding.defaultPadding)) }

    /**
     * Horizontal padding is applied before fillMaxWidth, so the text fills the width left after
     * that inset, and the padding32 bottom padding then adds space beneath it.
     */
    internal val lambda2: @Composable (LazyItemScope.() -> Unit) = { Text(text = stringResource(R.string.page_reached_end_info), modifier = Modifier.padding(horizontal = CustomFoodPadding.defaultPadding).fillMaxWidth().padding(bottom = CustomFoodPadding.padding32), color = CustomFoodColor.midBlack, textAlign = TextAlign.Center, style = FoodTheme.typography.titleSmall) }

    internal val lambda3: @Composable (LazyItemScope.() -> Unit) = { Spacer(modifier = Modifier.fillMaxWidth().height(CustomFoodDimension.size24)) }

    internal val lambda4: @Composable (() -> Unit) = { val navController = rememberNavController(); HomeScreen(navController) }
}
