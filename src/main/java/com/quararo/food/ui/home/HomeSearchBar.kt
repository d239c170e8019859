/*
 * Draws two tappable search-bar cards for the home screen, each showing a search icon and the
 * master-search placeholder text. HomeSearchBar wraps the shared HomeSearchContent row and passes
 * taps to the caller's onNavigation callback. HomeTopSearchBar builds its own row and navigates
 * the given NavHostController to the master-search route itself. Both send every tap through a
 * ClickDebounce object kept with remember, so the same instance handles clicks for as long as the
 * composable stays in the composition.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.DisableSelection
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import androidx.navigation.NavHostController

import com.quararo.food.R
import com.quararo.food.ui.ClickDebounce
import com.quararo.food.ui.get
import com.quararo.food.ui.component.Content
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodElevation
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme
import com.quararo.food.ui.graph.HomeNavScreen

@Composable
fun HomeSearchBar(
    modifier: Modifier = Modifier,
    onNavigation: () -> Unit
) {
    // Without remember, get() would be called again on every recomposition rather than once for
    // this composable.
    val clickDebounce = remember { ClickDebounce.get() }
    // The caller's modifier comes first in the chain, so anything it adds is applied before the
    // full width and horizontal padding set here.
    Card(
        modifier = modifier
            .fillMaxWidth(1f)
            .padding(horizontal = CustomFoodPadding.defaultPadding),
        elevation = CardDefaults.cardElevation(defaultElevation = CustomFoodElevation.elevation13),
        shape = RoundedCornerShape(CustomFoodDimension.size8),
        onClick = { clickDebounce.onClick(onNavigation) },
    ) {
        HomeSearchContent()
    }
}

@Composable
internal fun HomeSearchContent() {
    Row(
        modifier = Modifier.padding(
            horizontal = CustomFoodPadding.defaultPadding,
            vertical = CustomFoodPadding.padding12
        ),
    ) {
        // The icon comes after the placeholder in this Row, so it is drawn to the right of the
        // text.
        Content(true) {
            Text(text = stringResource(id = R.string.master_search_placeholder))
        }
        // With Color.Unspecified the drawable keeps its own colors instead of the default content
        // tint. The Row sets no vertical alignment, so children sit at the top, and the 4.dp top
        // padding lowers the icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp),
            tint = Color.Unspecified
        )
    }
}

@Composable
fun HomeTopSearchBar(navHostController: NavHostController) {
    // This is the same remember pattern as HomeSearchBar, giving one ClickDebounce per composition
    // of this bar.
    val clickDebounce = remember { ClickDebounce.get() }
    Card(
        onClick = {
            clickDebounce.onClick {
                navHostController.navigate(HomeNavScreen.Home.MasterSearch.route)
            }
        },
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = CustomFoodPadding.defaultPadding)
            .padding(bottom = CustomFoodPadding.defaultPaddingBottom),
        shape = FoodTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = CustomFoodColor.paleGrey),
    ) {
        // DisableSelection keeps the placeholder text from being selected when an ancestor
        // SelectionContainer enables text selection.
        DisableSelection {
            Row(
                modifier = Modifier.padding(
                    horizontal = CustomFoodPadding.defaultPadding,
                    vertical = CustomFoodPadding.padding12
                ),
                horizontalArrangement = Arrangement.spacedBy(CustomFoodDimension.size4),
                verticalAlignment = CenterVertically,
            ) {
                // The icon uses darkGrey, the same color as the text beside it, so the two read as
                // a single hint.
                Icon(
                    painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = null,
                    tint = CustomFoodColor.darkGrey
                )
                Text(
                    text = stringResource(id = R.string.master_search_placeholder),
                    style = MaterialTheme.typography.bodySmall,
                    color = CustomFoodColor.darkGrey
                )
            }
        }
    }

}
