/*
 * Adds a popular-search section to a lazy list: a header item taken from a shared lambda, then one
 * item holding a horizontally scrolling row with an entry for each MasterSearch. Each entry stacks
 * a cropped, rounded image over a centred name, and tapping the entry passes that MasterSearch to
 * onClick.
 */
package com.quararo.food.ui.search.master

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.quararo.food.R
import com.quararo.food.data.network.entity.api.MasterSearch
import com.quararo.food.ui.clickableDebounce
import com.quararo.food.ui.theme.CustomFoodDimension
import com.quararo.food.ui.theme.CustomFoodPadding
import com.quararo.food.ui.theme.FoodTheme

/**
 * Call this inside a lazy list's content block. It always adds exactly two items, whatever the
 * size of masterPopularSearch.
 */
@OptIn(ExperimentalGlideComposeApi::class)
fun LazyListScope.masterPopularSearchView(
    masterPopularSearch: List<MasterSearch>, onClick: (MasterSearch) -> Unit
) {
    // The header is added before the row, above the horizontal list.
    item(content = MasterPopularSearchDetailsLambdas.lambda_1)
    // The whole row is one outer item, so its entries scroll sideways inside it while the section
    // scrolls vertically with the rest of the list.
    item {
        // contentPadding adds defaultPadding before the first entry and after the last, while
        // spacedBy puts the same gap only between entries.
        LazyRow(
            contentPadding = PaddingValues(horizontal = CustomFoodPadding.defaultPadding),
            horizontalArrangement = Arrangement.spacedBy(
                CustomFoodPadding.defaultPadding
            )
        ) {
            // An empty list still leaves the header and an empty row in the list.
            items(masterPopularSearch) { item ->
                Column(
                    modifier = Modifier.clickableDebounce(
                        indication = rememberRipple(bounded = false),
                        onClick = {
                            onClick(item)
                        }),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // The corner radius is size32 on a side of size64; when the radius is half the
                    // side, the corners join into a circle, which matches the circular placeholder
                    // shown both while loading and on failure.
                    GlideImage(
                        model = item.image?.url,
                        contentDescription = item.image?.caption,
                        modifier = Modifier
                            .size(CustomFoodDimension.size64)
                            .clip(
                                RoundedCornerShape(CustomFoodDimension.size32)
                            ),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                        loading = placeholder(R.drawable.ic_place_holder_circular),
                        failure = placeholder(R.drawable.ic_place_holder_circular)
                    )

                    // With softWrap off, a name breaks only at explicit newlines, so a long name
                    // is cut with an ellipsis at size80. minLines and maxLines of 2 still reserve
                    // two lines, keeping every entry the same height.
                    Text(
                        modifier = Modifier.width(
                            CustomFoodDimension.size80
                        ),
                        text = item.name,
                        color = FoodTheme.colorScheme.onSurface,
                        style = FoodTheme.typography.labelLarge,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        minLines = 2,
                        maxLines = 2
                    )
                }
            }
        }
    }
}
