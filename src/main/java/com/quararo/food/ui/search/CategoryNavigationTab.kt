/*
 * Shows a two-tab category screen, plus a top bar that can navigate back or open the master search
 * route. The tab row and the horizontal pager share one pager state. A tab click animates the
 * pager to that page, and the pager's current page decides which tab is selected and where the
 * indicator sits. Swiping is disabled, so page changes come only from tab clicks.
 */
package com.quararo.food.ui.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.quararo.food.ui.component.FoodIconButton
import com.quararo.food.ui.component.FoodTopBar
import com.quararo.food.ui.graph.HomeNavScreen
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch

/**
 * A composable function that represents a category navigation tab with tabs and a horizontal pager.
 *
 * @param navHostController The NavHostController used for navigation.
 * @return Unit
 * */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryNavigationTab(
    navHostController: NavHostController,
) {
    // The page count is fixed at 2 to match the two entries in screens. Both screens[page] and
    // tabPositions[currentPage] are indexed by pager page, so this count and the list size must
    // stay equal.
    val pagerState = rememberPagerState { 2 }
    // animateScrollToPage is a suspending call, so tab clicks launch it in this composition-scoped
    // coroutine scope, which is cancelled when the composable leaves.
    val coroutineScope = rememberCoroutineScope()
    // List order sets page indexes: Restaurant is page 0 and Dishes is page 1, matching both the
    // tab order and the pager pages.
    val screens = listOf(
        CategoryNavigationItem.Restaurant,
        CategoryNavigationItem.Dishes
    )
    // The shadow and a zIndex of 6 make the tab row draw above the pager content below it. The
    // indicator is a 4dp bar moved to the current tab's position and inset by padding32 on each
    // side, so it is narrower than the tab. The empty divider removes the default line.
    TabRow(
        modifier = Modifier.shadow(elevation = CustomFoodElevation.defaultElevation).zIndex(6f),
        selectedTabIndex = pagerState.currentPage,
        indicator = @Composable { tabPositions ->
            Box(
                modifier = Modifier
                    .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    .height(4.dp)
                    .padding(
                        horizontal = CustomFoodPadding.padding32
                    )
                    .background(
                        color = FoodTheme.colorScheme.primary,
                        shape = RectangleShape
                    )
            )
        },
        divider = {},
        tabs = {
            screens.forEachIndexed { index, item ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            // This scroll animates, and the selected tab and indicator follow
                            // pagerState.currentPage.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        Text(
                            text = stringResource(item.title),
                            style = FoodTheme.typography.titleSmall,
                        )
                    },
                    selectedContentColor = FoodTheme.colorScheme.primary,
                    unselectedContentColor = CustomFoodColor.midBlack
                )
            }
        },
    )
    // Each page shows its item's screen and passes along the nav controller so that screen can
    // navigate.
    HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
        screens[page].screen(navHostController)
    }
}

/**
 * Composable function that displays the top bar content.
 *
 * @param title The title to be displayed in the top bar.
 * @param navHostController The navigation controller used for navigation.
 * @param isShadow Whether to show a shadow behind the top bar or not.
 * */
@Composable
fun TopBarContent(
    title: String,
    navHostController: NavHostController,
    isShadow: Boolean
) {
    // When isShadow is false, the elevation is 0.dp, so no shadow is drawn. The search action
    // pushes the MasterSearch route onto the back stack.
    FoodTopBar(
        title = title,
        modifier = Modifier.shadow(if (isShadow) CustomFoodElevation.defaultElevation else 0.dp),
        onNavigationClicked = navHostController::navigateUp,
        actions = {
            FoodIconButton(
                onClick = {
                    navHostController.navigate(
                        HomeNavScreen.Home.MasterSearch.route
                    )
                },
                icon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                }
            )
        }
    )
}
