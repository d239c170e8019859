/*
 * Adds a home-screen category section to a lazy list: a header built with addContent holding a
 * prompt text and a "see all" text, then one list item containing a horizontal row of category
 * tiles. Items are sorted by displayOrder before display, and each tile's click passes its own
 * item back through onItemClick. Each tile shows a clipped, cropped image loaded with Glide above
 * a centered two-line title.
 */
package com.quararo.food.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.HomeContentData
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.component.addContent
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

private const val CATEGORY_ROW = 8

fun LazyListScope.homeCategory(
    data: List<HomeContentData>,
    onItemClick: (HomeContentData) -> (Unit)
) {
    // sortedBy returns a new list and leaves the caller's list unchanged; it is a stable sort, so
    // items with equal displayOrder keep their input order.
    val dataSorted = data.sortedBy { item ->
        item.displayOrder
    }
    addContent {
        Text(
            modifier = Modifier.padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding8
            ),
            text = stringResource(R.string.whats_on_your_mind),
            color = FoodTheme.colorScheme.onTertiary,
            style = FoodTheme.typography.bodySmall
        )
        Text(
            modifier = Modifier.padding(
                horizontal = CustomFoodPadding.defaultPadding,
                vertical = CustomFoodPadding.padding8,
            ).clickableDebounce {
            },
            text = stringResource(R.string.see_all),
            color = FoodTheme.colorScheme.onTertiary,
            style = FoodTheme.typography.bodySmall
        )
    }
    // The whole row is a single item of the outer list, so the outer list scrolls vertically while
    // the row scrolls horizontally on its own.
    item {
        LazyRow(
            modifier = Modifier.padding(vertical = CustomFoodPadding.padding8),
            contentPadding = PaddingValues(all = CustomFoodPadding.defaultPadding),
            horizontalArrangement = Arrangement.spacedBy(CustomFoodPadding.defaultPadding)
        ) {
            // The lambda parameter is an index, not an item; the click looks up the same index in
            // dataSorted, so the callback receives the tile that was drawn. With empty data the
            // header still appears, followed by a row with no tiles.
            items(dataSorted.size) { item ->
                ItemCategoryContent(
                    data = dataSorted[item],
                    onClick = {
                        onItemClick.invoke(dataSorted[item])
                    }
                )
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ItemCategoryContent(
    data: HomeContentData,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickableDebounce(indication = rememberRipple(bounded = false)) {
            onClick.invoke()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Loading and failure share one circular placeholder. If size36 is half of size72, the
        // corner radius equals half the side, so the clip forms a full circle.
        GlideImage(
            model = data.image?.url,
            contentDescription = data.image?.caption,
            modifier = Modifier
                .size(CustomFoodDimension.size72)
                .clip(RoundedCornerShape(CustomFoodDimension.size36)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.ic_place_holder_circular),
            failure = placeholder(R.drawable.ic_place_holder_circular),
        )
        // Setting minLines and maxLines to 2 makes every title reserve exactly two lines, so tiles
        // with short and long titles stay the same height; longer text is ellipsized within the
        // fixed width.
        Text(
            modifier = Modifier.width(CustomFoodDimension.size80),
            text = data.title,
            color = FoodTheme.colorScheme.onTertiary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = FoodTheme.typography.bodySmall,
        )
    }
}

