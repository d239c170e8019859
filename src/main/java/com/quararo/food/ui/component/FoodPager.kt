/*
 * Provides a page carousel whose indicator overlays the pages, plus an optional auto-advance loop
 * driven through the same PagerState. The caller creates the PagerState and passes it to
 * FoodHorizontalPager, which reads pageCount from it to decide whether the indicator shows and how
 * wide it is. AutoScrollPager is called on that state from composition and moves it forward in a
 * coroutine.
 */
package com.quararo.food.ui.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.FoodTheme
import com.google.accompanist.pager.HorizontalPagerIndicator
import kotlinx.coroutines.delay

/**
 * The loop stops for good once isStop is true or there are fewer than two pages, so restarting it
 * needs a new key.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerState.AutoScrollPager(
    isStop: Boolean = false,
    key: Any? = Unit,
    timer: Long = 5000L
) {
    // Only a change of key relaunches the block; a relaunched block picks up the current isStop
    // and timer values.
    LaunchedEffect(key) {
        // Moves to the next page (wrapping around) every [timer] ms until stopped
        while (true) {
            // The check runs before each wait, and pageCount is read from the state each time.
            if (isStop || pageCount <= 1) return@LaunchedEffect
            delay(timer)
            // A failed scroll does not end the loop; the next tick tries again.
            runCatching {
                // With 3 pages and currentPage 2, this gives (2 + 1) % 3 = 0, which wraps back to
                // the first page.
                val nextPage: Int = (currentPage + 1) % pageCount
                // Each page turn takes 1000 ms on top of timer, so the default turns a page about
                // every 6 s.
                animateScrollToPage(nextPage, animationSpec = tween(1000))
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FoodHorizontalPager(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    indicatorModifier: Modifier = Modifier,
    indicatorActiveColor: Color = FoodTheme.colorScheme.primary,
    indicatorInactiveColor: Color = FoodTheme.colorScheme.outlineVariant,
    indicatorSpacing: Dp = CustomFoodDimension.size12,
    indicatorWidth: Dp? = null,
    indicatorHeight: Dp = CustomFoodDimension.size3,
    pageContent: @Composable PagerScope.(page: Int) -> Unit
) {
    // Centers the full-size pager and lets the indicator align itself to the bottom of the same
    // box.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // PAGER
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            pageContent = pageContent
        )

        // Without an explicit width, the indicators share the screen width minus the side margins
        val indicatorWidth: Dp = indicatorWidth ?: (((LocalConfiguration.current.screenWidthDp.dp - (CustomFoodDimension.size16 * 2)) / pagerState.pageCount) - indicatorSpacing)

        // Page indicator, shown only when there is more than one page
        if (pagerState.pageCount > 1) {
            // With 4 pages, each bar gets a quarter of the screen width less both size16 margins,
            // minus one spacing.
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = pagerState.pageCount,
                modifier = indicatorModifier.align(Alignment.BottomCenter),
                activeColor = indicatorActiveColor,
                inactiveColor = indicatorInactiveColor,
                indicatorWidth = indicatorWidth,
                indicatorHeight = indicatorHeight,
                spacing = indicatorSpacing
            )
        }
    }
}
