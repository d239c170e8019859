/*
 * Draws a search header whose query is held by the caller. The field shows searchText and hands
 * every edit to onSearchTextChange, so typed text appears only after the caller passes the new
 * value back. The clear icon only calls onCloseClicked, which must empty the query itself. The
 * card's content is a column, so searchList stacks under the field.
 */
package com.quararo.food.ui.component.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.quararo.food.R
import com.quararo.food.ui.theme.CustomFoodColor
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Search bar for the top of a screen: back arrow (pops the back stack), the query field with
 * searchHint, a clear icon while there is text, and searchList below the field in the same card.
 */
@Composable
fun TopBarSearchView(
    searchText: String,
    searchHint: String = stringResource(R.string.search_menu),
    navHostController: NavHostController,
    onSearchTextChange: (String) -> Unit,
    onCloseClicked: () -> Unit,
    searchList: @Composable ColumnScope.() -> Unit = {},
) {
    // One transparent colour is used for the container and the underline in both focus states, so
    // only the card's outline frames the field.
    val transparent = Color.Transparent
    // statusBarsPadding keeps the card below the status bar, and padding8 then insets it by 8 dp
    // on every side within the full width.
    OutlinedCard(
        modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(CustomFoodPadding.padding8),
        shape = FoodTheme.shapes.small,
    ) {
        // The leading arrow pops navHostController's back stack and never calls onCloseClicked.
        // The trailing icon is composed only while searchText is non-empty, so an empty query
        // shows no clear button.
        TextField(
            value = searchText,
            onValueChange = onSearchTextChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(text = searchHint, style = FoodTheme.typography.bodyLarge, color = CustomFoodColor.midBlack) },
            leadingIcon = { IconButton({ navHostController.popBackStack() }, content = ComposableSingletons.FoodSearchBarKt.lambda1) },
            trailingIcon = { if (searchText.isNotEmpty()) IconButton(onCloseClicked, content = ComposableSingletons.FoodSearchBarKt.lambda2) },
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = transparent, unfocusedContainerColor = transparent,
                focusedIndicatorColor = transparent, unfocusedIndicatorColor = transparent,
            ),
        )
        searchList()
    }
}
